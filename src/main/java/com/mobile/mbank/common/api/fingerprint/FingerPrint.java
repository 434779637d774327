/*
 * Checks the device for fingerprint use and runs one authentication, using either the
 * support-library FingerprintManagerCompat or the platform FingerprintManager. The isCompat flag
 * starts true and is cleared by supportFingerprint or hasFingerPrint when the compat manager says
 * no but the platform manager says yes; checkFingerIsChange and authenticationFingerprint then
 * read it to pick the matching crypto object and manager. Those checks must therefore run before
 * the later two. The cancellation signal of the running authentication is kept in a field so
 * cancelAuthenticate can stop it.
 */
package com.mobile.mbank.common.api.fingerprint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.ActivityCompat;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.io.File;

/**
 * Guards only lint; the methods that touch API-23 services still test SDK_INT at run time.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerPrint {
    Context context;
    private CancellationSignal signal;
    private android.support.v4.os.CancellationSignal signal_v4;
    /**
     * Only ever set to false, never back to true, so one platform fallback fixes the path for this
     * instance.
     */
    private boolean isCompat = true;

    public FingerPrint(Context context) {
        this.context = context;
    }

    /**
     * 检查是否有Root
     **/
    public boolean checkRoot() {
        boolean result = false;
        try {
            // True if either su path exists; an exception from the file checks leaves the result
            // false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 判断是否支持指纹
     **/
    public boolean supportFingerprint() {
        boolean result = false;
        // Below API 23 the result stays false without any manager being queried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintcompat = FingerprintManagerCompat.from(context);
            if (fingerprintcompat != null) {
                result = fingerprintcompat.isHardwareDetected();
            }
            // Falls back to the platform manager only when compat reports no hardware; without
            // USE_FINGERPRINT permission it returns false without trying.
            if (result != true) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    result = true;
                    isCompat = false;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否处于安全保护状态
     **/
    public boolean isKeyguardSecure() {
        boolean result = false;
        // Below API 23 or with no KeyguardManager, the device counts as not secured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                result = keyguardManager.isKeyguardSecure();
            }
        }
        return result;
    }

    /**
     * 判断是否录入指纹
     **/
    public boolean hasFingerPrint() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintcompat = FingerprintManagerCompat.from(context);
            if (fingerprintcompat != null)
                result = fingerprintcompat.hasEnrolledFingerprints();
            // Same fallback as supportFingerprint: the platform manager is asked only when compat
            // finds no enrolled prints, and a yes there also clears isCompat.
            if (!result) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    if (fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints()) {
                        result = true;
                        isCompat = false;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断指纹是否已经修改
     **/
    public boolean checkFingerIsChange() {
        // Builds a crypto object on the path isCompat selects and discards it; only an exception
        // while building makes the result true, and below API 23 nothing is built, so it is false.
        boolean flag = false;
        int ver = Build.VERSION.SDK_INT;
        try {
            if (ver >= 23) {
                if (isCompat) {
                    CryptoObjectHelper cryptoHelper = new CryptoObjectHelper();
                    cryptoHelper.buildCryptoObject_v4();
                } else {
                    CryptoObjectHelper cryptoHelper = new CryptoObjectHelper();
                    cryptoHelper.buildCryptoObject();
                }
            }
        } catch (Exception e) {
            flag = true;
        }
        return flag;
    }

    /**
     * 检查是否大于6.0系统
     **/
    public boolean checkSDKThanM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 指纹验证
     **/
    public void authenticationFingerprint(final MyAuthenticationCallBack callBack) {
        // Any exception while setting up is reported through the callback as error -1; the other
        // callbacks arrive later from the manager.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isCompat) {
                    FingerprintManagerCompat fingerprintcompat = FingerprintManagerCompat.from(context);
                    // The signal is stored before authenticate so cancelAuthenticate can stop this
                    // attempt; it is created even when the manager is null.
                    signal_v4 = new android.support.v4.os.CancellationSignal();
                    if (fingerprintcompat != null) {
                        // Compat order is crypto object, flags, signal, callback, handler; each
                        // callback is forwarded unchanged, and success passes the compat result as
                        // an Object.
                        fingerprintcompat.authenticate(new CryptoObjectHelper().buildCryptoObject_v4(), 0, signal_v4, new FingerprintManagerCompat.AuthenticationCallback() {

                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                callBack.onAuthenticationError(errMsgId, errString);
                            }

                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                callBack.onAuthenticationHelp(helpMsgId, helpString);
                            }

                            @Override
                            public void onAuthenticationSucceeded(
                                    FingerprintManagerCompat.AuthenticationResult result) {
                                callBack.onAuthenticationSucceeded(result);
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                callBack.onAuthenticationFailed();
                            }
                        }, null);
                    }
                } else {
                    FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                    signal = new CancellationSignal();
                    if (fingerprintManager != null) {
                        // On the platform path a missing permission is reported as error -1 and no
                        // authentication starts.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                            callBack.onAuthenticationError(-1, "无指纹识别权限");
                        } else {
                            CryptoObjectHelper cryptoHelper = new CryptoObjectHelper();
                            // The platform method takes the signal before the flags, unlike the
                            // compat call above.
                            fingerprintManager.authenticate(cryptoHelper.buildCryptoObject(), signal, 0, new FingerprintManager.AuthenticationCallback() {

                                @Override
                                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                    callBack.onAuthenticationError(errMsgId, errString);
                                }

                                @Override
                                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                    callBack.onAuthenticationHelp(helpMsgId, helpString);
                                }

                                @Override
                                public void onAuthenticationSucceeded(
                                        FingerprintManager.AuthenticationResult result) {
                                    callBack.onAuthenticationSucceeded(result);
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    callBack.onAuthenticationFailed();
                                }
                            }, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Shares code -1 with the permission case, so callers can only tell the two apart by
            // the message.
            callBack.onAuthenticationError(-1, "指纹验证初始化失败");
        }
    }

    /**
     * Cancels whichever signal exists and nulls it, so repeated calls after the first do nothing.
     */
    public void cancelAuthenticate() {
        if (signal != null) {
            signal.cancel();
            signal = null;
        }
        if (signal_v4 != null) {
            signal_v4.cancel();
            signal_v4 = null;
        }
    }

    /**
     * 指纹验证回调接口
     **/
    public interface MyAuthenticationCallBack {
        /**
         * The success result is typed Object because it may be either the compat or the platform
         * AuthenticationResult.
         */
        public void onAuthenticationError(int errMsgId, CharSequence errString);

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        public void onAuthenticationSucceeded(Object result);

        public void onAuthenticationFailed();
    }
}
