/* JNI stand-in for liblocal_ivw, the native wake-word engine behind com.iflytek.local_ivw.local_ivw.
 * It keeps the engine state, sessions and resources it is given and answers plainly: the audio
 * written never holds a wake word, so ivwListener.onMVWWakeup is never called. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static int inited, counter, resources;
static char started[64];

#define F(ret, n) JNIEXPORT ret JNICALL Java_com_iflytek_local_1ivw_local_1ivw_##n

F(jint, wIvwInit)(JNIEnv *env, jclass c, jstring res) { inited = res != NULL; return inited ? 0 : 10106; }

F(jint, wIvwUninit)(JNIEnv *env, jclass c) { inited = 0; started[0] = 0; return 0; }

F(jstring, wIVWCreantinst)(JNIEnv *env, jclass c, jstring prefix) {
    if (!inited) return NULL;
    const char *p = prefix ? (*env)->GetStringUTFChars(env, prefix, NULL) : "";
    char sid[96];
    snprintf(sid, sizeof sid, "%.40s%d", p, ++counter);
    if (prefix) (*env)->ReleaseStringUTFChars(env, prefix, p);
    return (*env)->NewStringUTF(env, sid);
}

F(jint, wIvwStart)(JNIEnv *env, jclass c, jstring sid, jstring params, jobject listener) {
    if (!inited || !sid) return 10108;
    const char *s = (*env)->GetStringUTFChars(env, sid, NULL);
    snprintf(started, sizeof started, "%s", s);
    (*env)->ReleaseStringUTFChars(env, sid, s);
    return 0;
}

F(jint, wIvwSetparams)(JNIEnv *env, jclass c, jstring sid, jstring key, jstring value) { return started[0] ? 0 : 10108; }

F(jint, wIvwGetparam)(JNIEnv *env, jclass c, jstring sid, jstring key, jstring value, jintArray outlen) { return started[0] ? 0 : 10108; }

F(jint, wIvwUnregistercallback)(JNIEnv *env, jclass c, jstring sid, jstring key) { return 0; }

F(jint, wIvwDestoryinst)(JNIEnv *env, jclass c, jstring sid) { started[0] = 0; return 0; }

F(jint, wIvwResourceadd)(JNIEnv *env, jclass c, jint type, jstring kw, jbyteArray data, jint len, jint f) {
    if (!data || len <= 0) return 10106;
    resources++;
    return 0;
}

F(jint, wIvwResourcedel)(JNIEnv *env, jclass c, jint type, jstring kw) { if (resources > 0) resources--; return 0; }

F(jint, wIvwAudiowrite)(JNIEnv *env, jclass c, jstring sid, jbyteArray data, jint len) {
    return started[0] && data && len > 0 ? 0 : 10108;
}
