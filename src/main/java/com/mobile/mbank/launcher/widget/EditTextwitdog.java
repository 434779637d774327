/*
 * Subclasses NKeyBoardTextField and, after the parent's own focus handling, tells an optional
 * listener whether to show the password tip: true on gaining focus, false on losing it.
 */
package com.mobile.mbank.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixdato.safekeyboard.NKeyBoardTextField;

public class EditTextwitdog extends NKeyBoardTextField {

    public void setLinster(OnShowPWDTipLinster linster) {
        this.linster = linster;
    }

    /**
     * When null, focus changes are not forwarded; it can be set through setLinster or assigned
     * directly since it is public.
     */
    public OnShowPWDTipLinster linster;

    public EditTextwitdog(Context context) {
        super(context);
    }

    public EditTextwitdog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextwitdog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void doOnFocusChange(View v, boolean hasFocus) {
        super.doOnFocusChange(v, hasFocus);
        if(linster != null){
            linster.onShowPwdTips(hasFocus);
        }
    }

    public interface  OnShowPWDTipLinster{
        void onShowPwdTips(boolean show);
    }
}
