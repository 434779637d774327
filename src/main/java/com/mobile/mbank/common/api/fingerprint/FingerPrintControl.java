/*
 * Runs a fixed chain of device checks, reports the first one that fails through VerifyCallBack
 * with codes 4401 to 4405, and otherwise shows a FingerPrintDialog and starts fingerprint
 * authentication. Authentication outcomes are turned into dialog updates and success, failed or
 * close calls. The dialog and callback are kept in fields so stopVerify and otherVerify can act on
 * the current attempt; call startVerify first.
 */
package com.mobile.mbank.common.api.fingerprint;

import android.content.Context;
import android.support.annotation.NonNull;

public class FingerPrintControl {

    Context context;
    FingerPrintDialog dialog;
    FingerPrint fingerPrint;
    VerifyCallBack callBack;

    /**
     * Private, so an instance cannot be made without a Context.
     */
    private FingerPrintControl() {
    }

    public FingerPrintControl(@NonNull Context thisActivity) {
        this.context = thisActivity;
        fingerPrint = new FingerPrint(context);
    }

    public void startVerify(@NonNull final VerifyCallBack callBack) {
        this.callBack = callBack;
        // The order matters: supportFingerprint and hasFingerPrint may clear FingerPrint's compat
        // flag, and checkFingerIsChange and authentication read it afterwards.
        if (fingerPrint.checkRoot()) {
            callBack.failed(4401, "手机已Root，不能进行指纹验证。");
        } else if (!fingerPrint.supportFingerprint()) {
            callBack.failed(4402, "手机不支持指纹识别");
        } else if (!fingerPrint.isKeyguardSecure()) {
            callBack.failed(4403, "手机未处于安全保护状态");
        } else if (!fingerPrint.hasFingerPrint()) {
            callBack.failed(4404, "手机未录入指纹");
        } else if (fingerPrint.checkFingerIsChange()) {
            callBack.failed(4405, "用户指纹已修改，请重新验证开启指纹登录");
        } else {
            dialog = new FingerPrintDialog(context);
            dialog.setOnCancleClickListener(new FingerPrintDialog.onCancleClickListener() {
                @Override
                public void onClick() {
                    stopVerify();
                }
            });
            // Authentication is started before dialog.show(), so callbacks use the field already
            // assigned above.
            fingerPrint.authenticationFingerprint(new FingerPrint.MyAuthenticationCallBack() {
                @Override
                public void onAuthenticationSucceeded(Object result) {
                    callBack.success();
                    dialog.dismiss();
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    // Only help code 1011 is acted on, ending the attempt with close(); every
                    // other help message is ignored.
                    if (helpMsgId == 1011) {
                        dialog.dismiss();
                        fingerPrint.cancelAuthenticate();
                        callBack.close();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    // A mismatch does not stop the sensor, so failed(4408) can fire several times
                    // in one attempt while the dialog shows a retry message.
                    dialog.setmessage("再试一次", false);
                    callBack.failed(4408, "指纹验证错误");
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    // Error codes 7 and 9 map to failed 4406 and 4407; any other error dismisses
                    // and cancels without calling the callback.
                    if (errMsgId == 7) {
                        callBack.failed(4406, "尝试次数过多，请稍后再试或选择其它验证方式");
                    }
                    if (errMsgId == 9) {
                        callBack.failed(4407, "太多的尝试。指纹传感器禁用。");
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    fingerPrint.cancelAuthenticate();
                }
            });
            dialog.show();
        }
    }

    /**
     * Also runs when the dialog's cancel path fires; close() is called whenever a callback was
     * stored, even if no dialog was created.
     */
    public void stopVerify() {
        if (dialog != null) {
            dialog.dismiss();
            fingerPrint.cancelAuthenticate();
        }
        if (callBack != null) {
            callBack.close();
        }
    }

    /**
     * Does nothing unless startVerify has already created and shown the dialog; the listener then
     * ends the attempt with failed(5000).
     */
    public void otherVerify() {
        if (dialog != null) {
            dialog.setOnOtherClickListener(new FingerPrintDialog.onOtherClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    fingerPrint.cancelAuthenticate();
                    callBack.failed(5000, "用户选择其他方式验证");
                }
            });
        }
    }

    public interface VerifyCallBack {
        public void success();

        public void close();

        public void failed(int code, String error);
    }
}
