/* JNI stand-in for libFalconSmartRecog, the native AR recognition engines behind
 * com.alipay.android.phone.falcon.arplatform.FalconARPlatformJNI. It keeps which engines were
 * initialised with which models ('#'-joined paths) and the settings it is given. There is no
 * camera picture to look at: what the camera sees is the setting falcon.sees (system property), a
 * model file name such as obj_cup_7.dat. A frame given to an engine loaded with that model yields
 * a recognition of it (objectName: the model's path; the SurfFreakDT tracker also follows it), with
 * the frame's picture handed on (bUpload, imgData: its luma as grey ARGB) for the cloud check and
 * the local classifier; otherwise, or when only key points are asked for, nothing is recognised. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include "setting.h"

#define MAXE 16
static char engines[MAXE][64];
static char *models[MAXE];
static int neon, resize, camRot, camFacing, detectRequest;

static void name_of(JNIEnv *env, jbyteArray a, char *out) {
    out[0] = 0;
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    if (n > 63) n = 63;
    (*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *) out);
    out[n] = 0;
}

static int find(const char *name) {
    for (int i = 0; i < MAXE; i++)
        if (engines[i][0] && strcmp(engines[i], name) == 0) return i;
    return -1;
}

static jboolean add(JNIEnv *env, jbyteArray method, jbyteArray paths) {
    char name[64];
    name_of(env, method, name);
    if (!name[0] || !paths || (*env)->GetArrayLength(env, paths) == 0) return JNI_FALSE;
    int e = find(name);
    for (int i = 0; i < MAXE && e < 0; i++)
        if (!engines[i][0]) { strcpy(engines[i], name); e = i; }
    if (e < 0) return JNI_FALSE;
    jsize n = (*env)->GetArrayLength(env, paths);
    free(models[e]);
    models[e] = calloc(n + 1, 1);
    (*env)->GetByteArrayRegion(env, paths, 0, n, (jbyte *) models[e]);
    return JNI_TRUE;
}

static const char *base(const char *path) {
    const char *b = strrchr(path, '/');
    return b ? b + 1 : path;
}

/* The loaded model whose file name is the one seen, copied to out; 0 when none. */
static int seen(const char *loaded, const char *sees, char *out, size_t n) {
    for (const char *p = loaded; sees[0] && p && *p; ) {
        const char *end = strchr(p, '#');
        size_t len = end ? (size_t) (end - p) : strlen(p);
        if (len < n) {
            memcpy(out, p, len);
            out[len] = 0;
            if (strcmp(base(out), base(sees)) == 0) return 1;
        }
        p = end ? end + 1 : NULL;
    }
    return 0;
}

#define F(ret, n) JNIEXPORT ret JNICALL Java_com_alipay_android_phone_falcon_arplatform_FalconARPlatformJNI_##n

F(jboolean, init)(JNIEnv *env, jclass c, jbyteArray method, jbyteArray model, jboolean surf) {
    return add(env, method, model);
}

F(jboolean, initNew)(JNIEnv *env, jclass c, jbyteArray method, jbyteArray dir, jbyteArray param) {
    return add(env, method, dir);
}

F(void, setEnginePara)(JNIEnv *env, jclass c, jint n, jint r) { neon = n; resize = r; }

F(jobject, detect)(JNIEnv *env, jclass c, jbyteArray method, jbyteArray frame, jint w, jint h, jintArray rects) {
    char name[64], sees[256], model[1024];
    name_of(env, method, name);
    int e = find(name);
    if (e < 0 || w <= 0 || h <= 0) return NULL;
    jclass rc = (*env)->FindClass(env, "com/alipay/android/phone/falcon/arplatform/FalconARPlatformRecData");
    if (!rc) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, rc, "<init>", "()V");
    jobject r = (*env)->NewObject(env, rc, ctor);
    setting(env, "falcon.sees", sees, sizeof sees);
    jsize n = w * h;
    if (detectRequest == 1 || !seen(models[e], sees, model, sizeof model) || (*env)->GetArrayLength(env, frame) < n) return r;
    jbyte *y = (*env)->GetByteArrayElements(env, frame, NULL);
    jint *px = malloc(n * sizeof(jint));
    for (jsize i = 0; i < n; i++) {
        jint v = (unsigned char) y[i];
        px[i] = (jint) (0xFF000000u | v << 16 | v << 8 | v);
    }
    (*env)->ReleaseByteArrayElements(env, frame, y, JNI_ABORT);
    jintArray img = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, img, 0, n, px);
    free(px);
    (*env)->SetBooleanField(env, r, (*env)->GetFieldID(env, rc, "bSuccess", "Z"), JNI_TRUE);
    (*env)->SetBooleanField(env, r, (*env)->GetFieldID(env, rc, "bTracked", "Z"), strcmp(name, "SurfFreakDT") == 0);
    (*env)->SetBooleanField(env, r, (*env)->GetFieldID(env, rc, "bUpload", "Z"), JNI_TRUE);
    (*env)->SetObjectField(env, r, (*env)->GetFieldID(env, rc, "objectName", "Ljava/lang/String;"), (*env)->NewStringUTF(env, model));
    (*env)->SetObjectField(env, r, (*env)->GetFieldID(env, rc, "imgData", "[I"), img);
    (*env)->SetIntField(env, r, (*env)->GetFieldID(env, rc, "imgWidth", "I"), w);
    (*env)->SetIntField(env, r, (*env)->GetFieldID(env, rc, "imgHeight", "I"), h);
    return r;
}

F(void, clear)(JNIEnv *env, jclass c, jbyteArray method) {
    char name[64];
    name_of(env, method, name);
    int i = find(name);
    if (i >= 0) { engines[i][0] = 0; free(models[i]); models[i] = NULL; }
}

F(void, setCamInfo)(JNIEnv *env, jclass c, jint rot, jint facing) { camRot = rot; camFacing = facing; }

/* SurfFreakDT recognises a marker and then follows it: the one tracking engine here. */
F(jboolean, isTrackEngine)(JNIEnv *env, jclass c, jbyteArray method) {
    char name[64];
    name_of(env, method, name);
    return strcmp(name, "SurfFreakDT") == 0 ? JNI_TRUE : JNI_FALSE;
}

F(void, setDetectRequest)(JNIEnv *env, jclass c, jint flag) { detectRequest = flag; }

F(void, resetEngine)(JNIEnv *env, jclass c, jbyteArray method) {}

F(void, setEngineParam)(JNIEnv *env, jclass c, jbyteArray method, jbyteArray param) {}

F(jobject, gestureResize)(JNIEnv *env, jclass c, jbyteArray data, jint w, jint h, jint len, jboolean rotate) {
    return NULL;
}
