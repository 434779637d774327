/*
 * Detects whether the Alipay Lottie animation view is present at runtime by trying to load its
 * class by name.
 */
package com.mpaas.cdp.ui.type;

/**
 * 支付宝lottie适配器
 */
public class LottieAdapter {

    private static final String CLASS_ALIPAY_LOTTIE = "com.alipay.android.phone.lottie.LottieAnimationView";

    /**
     * 是否是支付宝lottie
     */
    private static boolean isAlipayLottie() {
        try {
            // Class.forName either returns a loaded class or throws, so a missing class ends in
            // the catch and the method returns false.
            Class<?> clazz = Class.forName(CLASS_ALIPAY_LOTTIE);
            return clazz != null;
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
