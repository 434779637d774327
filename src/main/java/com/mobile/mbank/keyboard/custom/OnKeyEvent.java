package com.mobile.mbank.keyboard.custom;

/**
 * 自定义键盘持续按键接口
 */
public interface OnKeyEvent {
    /**
     * 持续按下
     */
	void onDelAllListener();
    /**
     * 按下
     * @param result
     */
	void onChangeListener(String result);
}
