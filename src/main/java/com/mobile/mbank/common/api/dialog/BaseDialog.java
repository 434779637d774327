package com.mobile.mbank.common.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.utils.DensityUtil;

/**
 * Base of the app's dialogs, and the plain tip dialog made by its Builder: a title, a message and
 * up to two buttons (left and right). A button's listener closes the dialog itself.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Told when the dialog is closed by a tap outside it (setClickBgToHide("1")).
     */
    public interface OnClickBgToHideListener {
        void onClickToHide();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String content;
        private String leftText;
        private String rightText;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;
        private boolean leftTextGray;
        private boolean cancelable = true;
        private String clickBgToHide = "0";
        private OnClickBgToHideListener clickBgToHideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int content) {
            return setContent(context.getString(content));
        }

        public Builder setLeftButton(String text, DialogInterface.OnClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setLeftButton(int text, DialogInterface.OnClickListener listener) {
            return setLeftButton(context.getString(text), listener);
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public Builder setRightButton(int text, DialogInterface.OnClickListener listener) {
            return setRightButton(context.getString(text), listener);
        }

        /** Shows the left button's text in grey instead of the accent colour. */
        public Builder setLeftButtonTextGray() {
            this.leftTextGray = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** "1": a tap outside the dialog closes it; anything else: it does not. */
        public Builder setClickBgToHide(String clickBgToHide) {
            this.clickBgToHide = clickBgToHide;
            return this;
        }

        public Builder setClicBgToHideListener(OnClickBgToHideListener listener) {
            this.clickBgToHideListener = listener;
            return this;
        }

        public BaseDialog create() {
            final boolean[] bgTouched = new boolean[1];
            final BaseDialog dialog = new BaseDialog(context) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    boolean closed = super.onTouchEvent(event);
                    if (closed) {
                        bgTouched[0] = true;
                    }
                    return closed;
                }
            };
            int pad = DensityUtil.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DensityUtil.dp2px(context, 8));
            root.setBackground(bg);

            if (!TextUtils.isEmpty(title)) {
                TextView titleView = text(title, 17, Color.parseColor("#333333"));
                titleView.setPadding(pad, pad, pad, 0);
                root.addView(titleView);
            }
            if (!TextUtils.isEmpty(content)) {
                TextView contentView = text(content, 15, Color.parseColor("#666666"));
                contentView.setPadding(pad, pad, pad, 0);
                root.addView(contentView);
            }
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineParams.topMargin = pad;
            root.addView(line, lineParams);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int height = DensityUtil.dp2px(context, 48);
            if (!TextUtils.isEmpty(leftText)) {
                TextView left = button(dialog, leftText, leftTextGray ? "#999999" : "#333333", leftListener, DialogInterface.BUTTON_NEGATIVE);
                buttons.addView(left, new LinearLayout.LayoutParams(0, height, 1));
            }
            if (!TextUtils.isEmpty(rightText)) {
                TextView right = button(dialog, rightText, "#1E6EF0", rightListener, DialogInterface.BUTTON_POSITIVE);
                buttons.addView(right, new LinearLayout.LayoutParams(0, height, 1));
            }
            root.addView(buttons);

            dialog.setContentView(root);
            boolean hideOnBg = "1".equals(clickBgToHide);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && hideOnBg);
            if (hideOnBg && clickBgToHideListener != null) {
                dialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (bgTouched[0]) {
                            bgTouched[0] = false;
                            clickBgToHideListener.onClickToHide();
                        }
                    }
                });
            }
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = DensityUtil.dp2px(context, 295);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            return dialog;
        }

        private TextView text(String value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        private TextView button(final BaseDialog dialog, String value, String color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView view = text(value, 16, Color.parseColor(color));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return view;
        }
    }
}
