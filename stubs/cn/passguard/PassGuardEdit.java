/*
 * Stand-in for the PassGuard SDK's PassGuardEdit (cn.passguard), a password field with its own secure
 * keypad, licensed to the app by setLicense. The SDK can't be had, and its licence can't be checked here:
 * as for every licence, the stand-in always refuses it (native check in libPassGuard, stubs/native/PassGuard.c).
 * Unlicensed, the keypad never opens (initPassGuardKeyBoard/StartPassGuardKeyBoard only log and toast the
 * refusal), so no key is ever typed: the field stays empty, no ciphertext is made, and the settings below are
 * ignored.
 */
package cn.passguard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class PassGuardEdit extends EditText {
    public static final int KEY_NONE_CHAOS = 0;
    public static final int KEY_CHAOS_SWITCH_VIEW = 1;
    private static final String TAG = "PassGuard";
    private static boolean licensed;

    static {
        System.loadLibrary("PassGuard");
    }

    private static native boolean checkLicense(String license);

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setLicense(String license) {
        licensed = checkLicense(license);
        Log.i(TAG, "setLicense: " + (licensed ? "accepted" : "refused"));
    }

    public static void setNO_OFF(boolean noOff) {
    }

    public void setCipherKey(String cipherKey) {
    }

    public void setPublicKey(String publicKey) {
    }

    public void setMaxLength(int maxLength) {
    }

    public void setEncrypt(boolean encrypt) {
    }

    public void setReorder(int reorder) {
    }

    public void setButtonPress(boolean press) {
    }

    public void setButtonPressAnim(boolean anim) {
    }

    public void setWatchOutside(boolean watch) {
    }

    public void setClip(boolean clip) {
    }

    public void setMatchRegex(String regex) {
    }

    public void useNumberPad(boolean numberPad) {
    }

    public void setSynKeyboardInput(SynKeyboardInput synKeyboardInput) {
    }

    public void setKeyBoardShowAction(doAction action) {
    }

    public void setKeyBoardHideAction(doAction action) {
    }

    public void initPassGuardKeyBoard() {
        if (!licensed) {
            Log.e(TAG, "licence refused: keypad not created");
        }
    }

    public void StartPassGuardKeyBoard() {
        if (!licensed) {
            Log.e(TAG, "licence refused: keypad not shown");
            Toast.makeText(getContext(), "安全键盘未授权", Toast.LENGTH_SHORT).show();
        }
    }

    public void StopPassGuardKeyBoard() {
    }

    public boolean isKeyBoardShowing() {
        return false;
    }

    public int getKeyboardHeight() {
        return 0;
    }

    public String getRSAAESCiphertext() {
        return null;
    }

    public String getMD5() {
        return null;
    }

    public int[] getPassLevel() {
        return null;
    }

    public boolean isMachReg2() {
        return false;
    }

    public int getLength() {
        return 0;
    }
}
