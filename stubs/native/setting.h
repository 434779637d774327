/* A setting of the device stand-ins (e.g. speech.input, falcon.sees): a Java system property, read
 * through JNI as System.getProperty(key); empty when unset. */
#include <jni.h>
#include <stdio.h>

static void setting(JNIEnv *env, const char *key, char *out, size_t n) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring v = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, key));
    out[0] = 0;
    if (!v) return;
    const char *s = (*env)->GetStringUTFChars(env, v, NULL);
    snprintf(out, n, "%s", s);
    (*env)->ReleaseStringUTFChars(env, v, s);
}
