/*
 * Stand-in for the PassGuard SDK's native library libPassGuard (loaded by PassguardInit and
 * cn.passguard.PassGuardEdit). The real library checks the app's licence and runs the keypad's
 * encryption; it can't be had. As for every licence, this one always refuses it.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_cn_passguard_PassGuardEdit_checkLicense(JNIEnv *env, jclass cls, jstring license) {
    return JNI_FALSE;
}
