/*
 * Stand-in for the safe keyboard SDK's native library libappsafekbcrypto (com.ixdato.crypto.Tool).
 * The real library checks the licence key and does the keyboard's encryption; it can't be had.
 * This one refuses every licence (status -2, no expiry date) and, as an unlicensed library, does no
 * encryption or decryption: those methods throw IllegalStateException.
 */
#include <jni.h>

static void refuse(JNIEnv *env) {
    jclass c = (*env)->FindClass(env, "java/lang/IllegalStateException");
    (*env)->ThrowNew(env, c, "appsafekbcrypto stand-in: no valid licence");
}

JNIEXPORT jstring JNICALL Java_com_ixdato_crypto_Tool_setKey(JNIEnv *env, jclass cls, jstring key) {
    return (*env)->NewStringUTF(env, "-2");
}

#define REFUSE_S(name, ...) \
    JNIEXPORT jstring JNICALL Java_com_ixdato_crypto_Tool_##name(JNIEnv *env, jclass cls, __VA_ARGS__) { \
        refuse(env); return NULL; }
#define REFUSE_B(name, ...) \
    JNIEXPORT jbyteArray JNICALL Java_com_ixdato_crypto_Tool_##name(JNIEnv *env, jclass cls, __VA_ARGS__) { \
        refuse(env); return NULL; }

REFUSE_S(safekbDoEncryptForCustomPublicKeyXY, jstring a, jstring b, jstring c, jboolean d, jstring e)
REFUSE_S(safekbDoEncryptForCustomPublicKeyXY_1login, jstring a, jstring b, jstring c, jboolean d, jstring e)
REFUSE_S(safekbDoEncryptForCustomPublicKeyXY_1trade, jstring a, jstring b, jstring c, jboolean d, jstring e)
REFUSE_S(safekbDoEncryptForCustomPublicKeyXY_1hash, jstring a, jstring b, jstring c, jstring d, jboolean e, jstring f)
REFUSE_S(safekbDoEncrypt, jstring a, jboolean b, jstring c)
REFUSE_S(safekbDoEncrypt_1hash, jstring a, jstring b, jboolean c, jstring d)
REFUSE_B(decryptByType2, jbyteArray a)
REFUSE_B(encryptByType, jbyteArray a, jbyteArray b)
REFUSE_B(decryptByType, jbyteArray a, jbyteArray b)
REFUSE_B(encryptByType2, jbyteArray a)
