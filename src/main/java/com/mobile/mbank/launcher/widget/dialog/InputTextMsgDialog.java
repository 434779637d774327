/*
 * A dialog anchored to the bottom of the screen for typing a short message. The text watcher keeps
 * a "typed/max" counter current. The send button trims the input, shows a toast if nothing is
 * left, passes the rest to the registered OnTextSendListener, clears the box and dismisses.
 * setMaxNumber sets the length filter and the counter's limit together, so both use one value.
 */
package com.mobile.mbank.launcher.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.mbank.launcher.R;

/**
 * 底部文字输入框：输入内容（限制字数）后点击发送，通过 OnTextSendListener 回传并关闭
 */
public class InputTextMsgDialog extends Dialog {

    private EditText etInput;
    private TextView tvCount;
    /**
     * The default limit is 200, applied by the setMaxNumber call in the constructor; a later
     * setMaxNumber replaces both the filter and the counter's denominator.
     */
    private int maxNumber = 200;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_input_text_msg);
        etInput = (EditText) findViewById(R.id.et_input_message);
        tvCount = (TextView) findViewById(R.id.tv_input_count);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/" + maxNumber);
            }
        });
        findViewById(R.id.btn_input_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is not sent; "  hi "
                // is delivered as "hi".
                String msg = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(getContext(), "请输入文字", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mOnTextSendListener != null) {
                    mOnTextSendListener.onTextSend(msg);
                }
                // Clearing before dismissing leaves the box empty the next time this dialog shows,
                // and fires afterTextChanged, which resets the counter to 0/max.
                etInput.setText("");
                dismiss();
            }
        });
        setMaxNumber(maxNumber);
        Window window = getWindow();
        // Bottom gravity with full width and wrap-content height makes the dialog a strip along
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    /** 最多可输入的字数 */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
        // The counter is redrawn here because setting a filter does not change the text, so
        // afterTextChanged would not run to show the new limit.
        tvCount.setText(etInput.length() + "/" + maxNumber);
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }
}
