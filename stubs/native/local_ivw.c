/* JNI stand-in for liblocal_ivw, the native wake-word engine behind com.iflytek.local_ivw.local_ivw.
 * There is no microphone: as for recognition (mt_scylla), what the engine hears is the setting
 * speech.input (system property). It keeps the engine state, the session and the wake-word
 * resources it is given (wIvwResourceadd: the keyword is the resource's wake word). Audio written
 * to the started session calls its ivwListener.onMVWWakeup(wake word, resource index) when the heard
 * text holds a loaded wake word, once for each heard text; silence and other words wake nothing. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include "setting.h"

#define MAXR 8
static int inited, counter;
static char started[64], words[MAXR][64], woke[512];
static jobject listener;

#define F(ret, n) JNIEXPORT ret JNICALL Java_com_iflytek_local_1ivw_local_1ivw_##n

F(jint, wIvwInit)(JNIEnv *env, jclass c, jstring res) { inited = res != NULL; return inited ? 0 : 10106; }

F(jint, wIvwUninit)(JNIEnv *env, jclass c) { inited = 0; started[0] = 0; memset(words, 0, sizeof words); return 0; }

F(jstring, wIVWCreantinst)(JNIEnv *env, jclass c, jstring prefix) {
    if (!inited) return NULL;
    const char *p = prefix ? (*env)->GetStringUTFChars(env, prefix, NULL) : "";
    char sid[96];
    snprintf(sid, sizeof sid, "%.40s%d", p, ++counter);
    if (prefix) (*env)->ReleaseStringUTFChars(env, prefix, p);
    return (*env)->NewStringUTF(env, sid);
}

F(jint, wIvwStart)(JNIEnv *env, jclass c, jstring sid, jstring params, jobject l) {
    if (!inited || !sid) return 10108;
    const char *s = (*env)->GetStringUTFChars(env, sid, NULL);
    snprintf(started, sizeof started, "%s", s);
    (*env)->ReleaseStringUTFChars(env, sid, s);
    if (listener) (*env)->DeleteGlobalRef(env, listener);
    listener = l ? (*env)->NewGlobalRef(env, l) : NULL;
    woke[0] = 0;
    return 0;
}

F(jint, wIvwSetparams)(JNIEnv *env, jclass c, jstring sid, jstring key, jstring value) { return started[0] ? 0 : 10108; }

F(jint, wIvwGetparam)(JNIEnv *env, jclass c, jstring sid, jstring key, jstring value, jintArray outlen) { return started[0] ? 0 : 10108; }

F(jint, wIvwUnregistercallback)(JNIEnv *env, jclass c, jstring sid, jstring key) { return 0; }

F(jint, wIvwDestoryinst)(JNIEnv *env, jclass c, jstring sid) { started[0] = 0; return 0; }

static int word(JNIEnv *env, jstring kw, int add) {
    const char *k = (*env)->GetStringUTFChars(env, kw, NULL);
    int found = -1;
    for (int i = 0; i < MAXR && found < 0; i++)
        if (add ? !words[i][0] : strcmp(words[i], k) == 0) found = i;
    if (found >= 0) snprintf(words[found], sizeof words[found], "%s", add ? k : "");
    (*env)->ReleaseStringUTFChars(env, kw, k);
    return found;
}

F(jint, wIvwResourceadd)(JNIEnv *env, jclass c, jint type, jstring kw, jbyteArray data, jint len, jint f) {
    return kw && data && len > 0 && word(env, kw, 1) >= 0 ? 0 : 10106;
}

F(jint, wIvwResourcedel)(JNIEnv *env, jclass c, jint type, jstring kw) { if (kw) word(env, kw, 0); return 0; }

F(jint, wIvwAudiowrite)(JNIEnv *env, jclass c, jstring sid, jbyteArray data, jint len) {
    if (!started[0] || !data || len <= 0) return 10108;
    char heard[512];
    setting(env, "speech.input", heard, sizeof heard);
    for (int i = 0; i < MAXR && listener && strcmp(heard, woke) != 0; i++) {
        if (words[i][0] && strstr(heard, words[i])) {
            strcpy(woke, heard);
            jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, listener), "onMVWWakeup", "(Ljava/lang/String;I)V");
            (*env)->CallVoidMethod(env, listener, m, (*env)->NewStringUTF(env, words[i]), i);
        }
    }
    return 0;
}
