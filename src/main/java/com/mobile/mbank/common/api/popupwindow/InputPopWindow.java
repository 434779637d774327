/*
 * Full-width popup with a text field and two buttons, which opens the soft keyboard shortly after
 * it is constructed. Results go to OnClickPositionListener: position 0 with empty text for the
 * left button, and position 1 with the trimmed text for the right button or the send/Enter action.
 * Only the left button dismisses the popup; the right button and send leave it open, so the
 * listener decides when to close it.
 */
package com.mobile.mbank.common.api.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobile.mbank.common.api.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能描述：输入框部件
 */


public class InputPopWindow extends PopupWindow {

    private View popView;
    private TextView btn_left;
    private TextView btn_right;
    protected Context context;
    private EditText edit_content;
    private OnClickPositionListener onClickPositionListener;

    public InputPopWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.input_pop_view, null);
        btn_left = (TextView) popView.findViewById(R.id.btn_left);
        btn_right = (TextView) popView.findViewById(R.id.btn_right);
        edit_content = (EditText) popView.findViewById(R.id.edit_content);
        setContentView(popView);
        // Plain text class without a multi-line flag, so the field stays single-line and the
        // keyboard can offer the send action set just below.
        edit_content.setInputType(InputType.TYPE_CLASS_TEXT);
        edit_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edit_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Handles both the IME send action and a hardware Enter key. keyEvent is null for
                // a pure IME action, hence the null check. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (onClickPositionListener != null) {
                        onClickPositionListener.clickPosition(1, edit_content.getText().toString().trim());
                    }
                    handled = true;
                }
                return handled;
            }
        });
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText inside the popup take focus and receive keyboard input.
        setFocusable(true);
        // ARGB colour: alpha 0xb0 (176 of 255, about 69 percent) over black, giving a dark
        // translucent backdrop.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        initListener();
        // Runs inside the constructor, so the keyboard timer starts before the caller has even
        // shown the popup.
        openKeyboard();


    }

    private void initListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickPositionListener != null) {
                    onClickPositionListener.clickPosition(0, "");
                }
                // The listener is told first, then the popup closes.
                dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the left button, this leaves the popup open.
                if (onClickPositionListener != null) {
                    onClickPositionListener.clickPosition(1, edit_content.getText().toString().trim());
                }
            }
        });
    }


    public void openKeyboard() {
        // The task runs once, 100 ms later, on the Timer's own background thread. It then cancels
        // the timer so that thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it hides the keyboard if it is
                // already showing at that moment.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);
    }


    public interface OnClickPositionListener {
        void clickPosition(int position, String content);
    }

    public void setOnClickPositionListener(OnClickPositionListener onClickPositionListener) {
        this.onClickPositionListener = onClickPositionListener;
    }

}
