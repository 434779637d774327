/*
 * Shows a detected bank card image with an editable card number beneath it and a tip line under
 * that, building all three child views lazily the first time it draws with a result that has an
 * image. setDetectResult stores the result and sets up the paint for the band behind the number;
 * it must come before a draw, since onDraw does nothing while the result or its bitmap is null.
 * The number editor reports focus back through onEditStateChanged, which sets editFocused and
 * needsRelayout and invalidates, so the next onDraw moves the image's top margin and onMeasure
 * shrinks the height it passes on.
 */
package com.mpaas.ocr.biz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mpaas.ocr.R;
import com.mpaas.ocr.biz.model.identify.bank.data.BankDetectResult;

public class BankIdentifyView extends RelativeLayout implements CardNumberEditView.IEditFocusChanged {

    /**
     * Paint for the band drawn under the card image; its colour and fill style are set only in
     * setDetectResult.
     */
    private Paint bgPaint = new Paint();

    /**
     * widthRatio is the share of the canvas width given to the card image and the number editor;
     * bgHeightRatio divides the image width to get the band height.
     */
    private float         widthRatio    = 0.86F;
    private float         bgHeightRatio = 2.3F;
    private ImageView     cardImageView = null;

    private CardNumberEditView cardNumberView = null;
    /**
     * Field initialisers run after the superclass constructor, so getContext is already set here;
     * applyAttributes styles this view and onDraw adds it.
     */
    private TextView           tipTextView    = new TextView(getContext());

    private BankDetectResult detectResult;

    private boolean editFocused  = false;
    /**
     * Set when edit focus changes so the next onDraw reapplies the image's top margin; cleared
     * once that is done.
     */
    private boolean needsRelayout = false;

    public BankIdentifyView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        applyAttributes(attrs);
    }

    public BankIdentifyView(Context context){
        super(context);

        applyAttributes(null);
    }

    /**
     * Defaults come from resources and are replaced by any tiptextsize, tiptext or tiptextcolor
     * attribute; with null attrs the tip keeps the defaults and has no text.
     */
    private void applyAttributes(AttributeSet attrs) {
        // A layout group without a background skips onDraw, where the children are made.
        setWillNotDraw(false);

        int tiptextSize = getResources().getDimensionPixelOffset(R.dimen.AU_TEXTSIZE3);
        String tipText = null;
        int tipTextColor = getResources().getColor(R.color.option_menu_normal);

        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BankIdentifyView);

            tiptextSize = typedArray.getDimensionPixelSize(R.styleable.BankIdentifyView_tiptextsize, tiptextSize);
            tipText =  typedArray.getString(R.styleable.BankIdentifyView_tiptext);
            tipTextColor = typedArray.getColor(R.styleable.BankIdentifyView_tiptextcolor, tipTextColor);
            typedArray.recycle();

        }

        // The size is already in pixels, so the px unit keeps it from being scaled a second time.
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tiptextSize);
        tipTextView.setText(tipText);
        tipTextView.setTextColor(tipTextColor);
    }

    public void setDetectResult(BankDetectResult detectResult) {
        this.detectResult = detectResult;

        bgPaint.setColor(Color.parseColor("#CC000000"));
        bgPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // the height spec is derived from the width spec
        int finalHeightMeasureSpec = widthMeasureSpec;

        // While an edit has focus, AU_HEIGHT9 is taken off the spec, the same amount onDraw
        // removes from the image's top margin.
        if(editFocused) {
            int extraHeight = getResources().getDimensionPixelSize(R.dimen.AU_HEIGHT9);
            finalHeightMeasureSpec -= extraHeight;
        }

        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(detectResult != null) {

            Bitmap bitmap = detectResult.mImage;

            if(bitmap != null) {

                //card image
                if (cardImageView == null || needsRelayout) {
                    if (cardImageView == null)
                    {
                        cardImageView = new ImageView(getContext());
                        // Width is widthRatio of the canvas and height keeps the bitmap's aspect:
                        // a 1000 px canvas and a 1600x1000 bitmap give width 860, ratio 1.6,
                        // height 537.
                        int width = (int) (canvas.getWidth() * widthRatio);
                        float wh= bitmap.getWidth() * 1.0F / bitmap.getHeight();
                        int height = (int) (width / wh);

                        LayoutParams layoutParams = new LayoutParams(width, height);
                        // Half the unused ratio times the image width: 0.07 × 860 = 60 px in the
                        // example above.
                        int leftmargin = (int) ((1.0f - widthRatio) / 2 * width);
                        int topmargin = getResources().getDimensionPixelSize(R.dimen.AU_HEIGHT9);

                        if(editFocused)
                            topmargin = 0;

                        layoutParams.leftMargin = leftmargin;
                        layoutParams.topMargin = topmargin;

                        addView(cardImageView, layoutParams);

                        cardImageView.setImageBitmap(bitmap);
                        cardImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // The id lets the number editor be placed BELOW the image.
                        cardImageView.setId(R.id.card_img);

                    } else {
                        // Only the top margin changes; requestLayout makes the view re-measure and
                        // position the image with the new margin.
                        LayoutParams layoutParams = (LayoutParams) cardImageView.getLayoutParams();
                        layoutParams.topMargin = editFocused ? 0 : getResources().getDimensionPixelSize(R.dimen.AU_HEIGHT9);
                        requestLayout();
                    }

                    needsRelayout = false;
                }

                LayoutParams params = (LayoutParams) cardImageView.getLayoutParams();

                //draw tail number background
                {
                    int rectLeft = params.leftMargin;
                    // The band starts at the image's bottom edge and is width / bgHeightRatio
                    // tall, e.g. 860 / 2.3 = 373 px; before the image has been laid out its width
                    // and height are 0, so the band is empty.
                    int rectTop = params.topMargin + cardImageView.getHeight();
                    int rectRight = params.leftMargin + cardImageView.getWidth();
                    int rectBottom = (int) (rectTop + cardImageView.getWidth() / bgHeightRatio);

                    canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom,  bgPaint);
                }

                //card number edit info
                if (cardNumberView == null) {

                    // Built once, after the image so its id exists; registering this view as
                    // callback routes edit focus into onEditStateChanged.
                    cardNumberView = new CardNumberEditView(getContext());

                    cardNumberView.setEditFocusChangedCallback(this);

                    // A fixed width rather than wrap, because CardNumberEditView derives each
                    // group's width from getLayoutParams().width.
                    int width = (int) (canvas.getWidth() * widthRatio);

                    LayoutParams layoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.BELOW, cardImageView.getId());

                    layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.AU_SPACE20);
                    layoutParams.leftMargin = params.leftMargin;

                    int pading = getResources().getDimensionPixelSize(R.dimen.AU_SPACE4);
                    cardNumberView.setPadding(pading, 0, pading, 0);

                    cardNumberView.setCardNumber(detectResult.mCardNumber);
                    cardNumberView.setWillNotDraw(false);
                    cardNumberView.setId(R.id.card_number);
                    cardNumberView.setBackgroundColor(Color.parseColor("#dd33dd"));

                    addView(cardNumberView, layoutParams);

                    LayoutParams tipLayoutParam = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    tipLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Centred under the number editor, so it depends on the card_number id set
                    // above.
                    tipLayoutParam.addRule(RelativeLayout.BELOW, cardNumberView.getId());
                    tipLayoutParam.topMargin = getResources().getDimensionPixelSize(R.dimen.AU_SPACE5);

                    tipTextView.setBackgroundColor(Color.parseColor("#dd33ff"));

                    addView(tipTextView, tipLayoutParam);
                }

            }
        }
    }
    @Override
    public void onEditStateChanged(boolean focused) {

       // Repeated reports of the same state are ignored, so only a real change triggers a redraw.
       if(editFocused != focused) {
           editFocused = focused;
           needsRelayout = true;

           invalidate();
       }
    }
}
