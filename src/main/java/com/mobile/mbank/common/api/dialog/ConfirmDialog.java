/*
 * Builds a centred confirmation dialog. The Builder collects a title, message, button texts and
 * listeners, a content type and an optional custom content view. build() creates a ConfirmDialog
 * with the dialog style and inflates its layout. It fills the layout through initConfirmDialog,
 * makes the layout the dialog content and fixes the window at 295 dp wide. Content type "0" shows
 * the message as plain text and "1" shows it in an editable field. Empty button texts fall back to
 * string resources, and a custom view replaces the message view.
 */
package com.mobile.mbank.common.api.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;
import com.mobile.mbank.common.api.utils.DensityUtil;

public class ConfirmDialog extends BaseDialog {
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Values other than "0" and "1" skip both branches in initConfirmDialog and leave the
         * layout's default visibility.
         */
        private String contentType = "0";//内容类型(0、kv形式；1、输入框形式)

        private Context mContext;
        private Resources resources;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private View contentView;

        public Builder(Context context) {
            this.mContext = context;
            resources = this.mContext.getResources();

        }

        /**
         * Set the Dialog content view
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        private DialogInterface.OnClickListener positiviOnclickListener;

        /**
         * Set the positive button text and its listener
         */

        public Builder setPositiveButton(String text,
                DialogInterface.OnClickListener onclickListener) {
            this.positiveText = text;
            this.positiviOnclickListener = onclickListener;
            return this;
        }

        private DialogInterface.OnClickListener negativeOnclickListener;

        /**
         * Set the negative button text and its listener
         */

        public Builder setNegativeButton(String text,
                DialogInterface.OnClickListener onclickListener) {
            this.negativeText = text;
            this.negativeOnclickListener = onclickListener;
            return this;
        }


        public ConfirmDialog build() {
            // instantiate the dialog with the custom Theme
            LayoutInflater mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog mConfirmDialog = new ConfirmDialog(mContext, R.style.dialog);
            mConfirmDialog.setCanceledOnTouchOutside(false);
            View view = mInflater.inflate(R.layout.my_custom_dialog, null);

            // The views are filled in before the layout is attached to the dialog; closing the
            // dialog on a button tap is left to the caller's listeners.
            initConfirmDialog(view, mConfirmDialog, contentType);

            mConfirmDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mConfirmDialog.setContentView(view);

            Window dialogWindow = mConfirmDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is fixed at 295 dp whatever the screen size, and the height stays at the
            // window's own value.
            lp.width = DensityUtil.dp2px(mContext,295.0f);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            return mConfirmDialog;
        }


        /**
         * 初始化确认对话框
         */
        private void initConfirmDialog(View view, final ConfirmDialog dialog, String contentType) {
            //所有元素初始化
            TextView messageView = (TextView) view.findViewById(R.id.content);
            EditText editText = (EditText) view.findViewById(R.id.et_content);
            TextView titleTv = (TextView) view.findViewById(R.id.title);
            TextView btnCofirm = (TextView) view.findViewById(R.id.submit);
            TextView btnCancel = (TextView) view.findViewById(R.id.cancel);

            if ("0".equals(contentType)) {
                if (!TextUtils.isEmpty(message)) {
                    messageView.setText(message);
                } else {
                    // With no message, the title and edit field get 30 dp top and bottom margins
                    // and are centred, so the title alone fills the card.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, DensityUtil.dp2px(mContext, 30.0f), 0, DensityUtil.dp2px(mContext, 30.0f));
                    layoutParams.gravity = Gravity.CENTER;
                    titleTv.setLayoutParams(layoutParams);
                    editText.setLayoutParams(layoutParams);
                    messageView.setVisibility(View.GONE);
                }
            } else if ("1".equals(contentType)){
                editText.setVisibility(View.VISIBLE);
                editText.setText(message);
                messageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            } else {
                // The same 30 dp centring is applied when the title is empty, this time to the
                // message view and the edit field.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtil.dp2px(mContext, 30.0f), 0, DensityUtil.dp2px(mContext, 30.0f));
                layoutParams.gravity = Gravity.CENTER;
                messageView.setLayoutParams(layoutParams);
                editText.setLayoutParams(layoutParams);
                titleTv.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(positiveText)) {
                // The fallback text is written back to the Builder field, so later builds from
                // this Builder keep it.
                this.positiveText = resources.getString(R.string.h5_default_confirm);
            }
            btnCofirm.setText(this.positiveText);
            if (TextUtils.isEmpty(negativeText)) {
                this.negativeText = resources.getString(R.string.h5_default_cancel);
            }
            btnCancel.setText(this.negativeText);

            // Without a listener the button gets no click handler at all, so tapping it does
            // nothing and does not dismiss the dialog.
            if (positiviOnclickListener != null) {
                btnCofirm.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        positiviOnclickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            if (negativeOnclickListener != null) {
                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        negativeOnclickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }


            // A custom contentView takes the place of the message view in its parent, whichever
            // content type is set.
            if (contentView != null) {
                ViewGroup mContentLayout = (ViewGroup) messageView.getParent();
                // The message view's index is kept so that the custom view takes its exact place
                // among its siblings.
                int index = mContentLayout.indexOfChild(messageView);
                mContentLayout.removeView(messageView);

                mContentLayout.addView(contentView, index);
            }
        }
    }

    public static enum ContentType {

    }
}
