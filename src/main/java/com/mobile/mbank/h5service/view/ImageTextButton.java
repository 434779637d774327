/*
 * A clickable row holding an icon and a label, inflated from img_text_bt and used as a title-bar
 * menu button. The constructor takes a starting icon from the imgText styled attribute.
 * setMenuJson later rebuilds the button from a menu object, showing a preset icon, a remote or
 * inline icon, or coloured text, and hiding the view not used. The dp and px helpers convert sizes
 * using the screen density.
 */
package com.mobile.mbank.h5service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.util.H5ImageUtil;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mobile.mbank.h5service.R;
import com.mobile.mbank.h5service.manager.UrlImage;
import com.mobile.mbank.h5service.util.PresetImageTransUtil;
import com.mpaas.mas.adapter.api.MPLogger;

public class ImageTextButton extends LinearLayout{

    private ImageView mButtonImage = null;
    private TextView mButtonText = null;
    private int img;
    private Context mContext;
    public ImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this layout the parent, so both findViewById
        // calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.img_text_bt,this, true);
        mButtonImage = findViewById(R.id.imgview);
        mButtonText = findViewById(R.id.textview);

        mContext = context;
        this.setClickable(true);
        this.setFocusable(true);
        TypedArray mArray = mContext.getTheme().obtainStyledAttributes(attrs,R.styleable.imgText,defStyleAttr,0);
        // Only index 0 of the imgText styleable is read; if that attribute is absent the loop
        // never sets img, which keeps the field default of 0.
        for(int i=0; i<mArray.getIndexCount(); i++){
            int attr = mArray.getIndex(i);
            switch (attr){
                case 0:
                    img = mArray.getResourceId(attr,R.drawable.h5_white_title_bar_back_btn_selector);
                    break;
            }

        }
        mArray.recycle();
        mButtonImage.setImageResource(img);

    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public void setMenuJson(JSONObject menuJSON){
        String icon = H5Utils.getString(menuJSON,"icon");
        String text = H5Utils.getString(menuJSON,"text");
        String iconType = H5Utils.getString(menuJSON,"icontype");
        MPLogger.debug("setMenuJson",icon +" 0 "+ text +" 1 "+iconType);
        // A preset icontype wins over icon and text and returns early, so the padding step at the
        // end is skipped for it.
        if(!TextUtils.isEmpty(iconType)){
            mButtonImage.setVisibility(VISIBLE);
            //描述：加载预置图片类型
            mButtonImage.setImageResource(PresetImageTransUtil.getPresetImageResId(iconType));
            mButtonText.setVisibility(GONE);
            return;
        }

        if(!TextUtils.isEmpty(icon)){
            // Any icon containing "http" is fetched through UrlImage and set in the callback once
            // it arrives; until then the view keeps its previous image.
            if(icon.contains("http")){
                UrlImage.getInstance().getImage(icon, new UrlImage.ImgCall() {
                    @Override
                    public void success(Bitmap bm) {
                        ImageTextButton.this.setImgBitmap(bm);
                    }
                });
            }else {
                // Otherwise the icon is treated as inline data, passed through
                // ImageBase64Utils.iconUtil and decoded from base64 to a bitmap.
                setImgBitmap(H5ImageUtil.base64ToBitmap(ImageBase64Utils.iconUtil(icon)));
            }
            mButtonImage.setVisibility(VISIBLE);
            mButtonText.setVisibility(GONE);
        }else if(!TextUtils.isEmpty(text)){
            String color = H5Utils.getString(menuJSON,"color");
            setText(text);
            if(!TextUtils.isEmpty(color)){
                // Only "#RRGGBB" and "#AARRGGBB" colours are applied; any other form is ignored,
                // leaving the current text colour.
                if(color.startsWith("#") &&(color.length() == 7 || color.length() == 9)){
                    setTextColor(Color.parseColor(color));
                }
            }
            mButtonText.setVisibility(VISIBLE);
            mButtonImage.setVisibility(GONE);
        }
        // With both icon and text present, the icon branch above has already shown only the image.
        // At density 2.0 the 15 dp sides become 30 px and the -8 dp right side becomes -15 px.
        if(!TextUtils.isEmpty(icon)&&!TextUtils.isEmpty(text)){
            mButtonImage.setPadding(dip2px(mContext,15),dip2px(mContext,15),dip2px(mContext,-8),dip2px(mContext,15));
            mButtonText.setPadding(dip2px(mContext,0),dip2px(mContext,15),dip2px(mContext,15),dip2px(mContext,15));

        }
    }

    public ImageView getmButtonImage() {
        return mButtonImage;
    }

    public TextView getmButtonText() {
        return mButtonText;
    }

    public void setImgBitmap(Bitmap imgBitmap){
        mButtonImage.setImageBitmap(imgBitmap);
    }

    public void setText(String text){
        mButtonText.setText(text);
    }


    public void setTextColor(int color){
        mButtonText.setTextColor(color);
    }

    public void setTextSize(float size){
        mButtonText.setTextSize(size);
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     *
     * @param context 上下文
     * @param dpValue dp 转化为 px而使用的值
     * @return 换算后的px值
     */
    public static int dip2px(Context context, float dpValue) {
        // 获取当前手机的像素密度（1个dp对应几个px）
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round; at density 1.5, 15 dp gives 22.5 + 0.5, so 23 px.
        // The cast truncates toward zero, so -8 dp at 1.5 gives -11.5, so -11.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }

    /**
     * 根据手机的分辨率从 px（像素）的单位 转成为 dp
     * @param context 上下文
     * @param pxValue px转化为dp而使用的值
     * @return 换算后的dp值
     */
    public int px2dip(Context context, float pxValue) {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 45 px at density 3.0 gives 15 + 0.5, truncated to 15 dp.
        return (int) (pxValue / scale + 0.5f); // 四舍五入取整
    }



}
