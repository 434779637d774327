package com.mobile.mbank.keyboard.api;

import java.util.Map;

/**
 * Holder for the callback interfaces a keyboard widget reports through; it keeps no state of its
 * own.
 */
public class KeyboardListener {

    public interface OnKeyChangeListener {

        /**
         * Called when the Key value change.
         */
        void onChange(Map<String, Object> map);

        /**
         * Called when the keyboard dismiss.
         */
        void onDismiss();
    }

    public interface OnKeyEventIntercept {
        /**
         * Called when the Key event intercept.
         *
         * @param key the key, e.g. "ABC", "123", "symbol", "DEL", "finish"
         * @return if true, the widget intercept the event.
         */
        boolean onKeyIntercept(String key);
    }

}
