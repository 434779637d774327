/* JNI stand-in for libFalconSmartRecog, the native AR recognition engines behind
 * com.alipay.android.phone.falcon.arplatform.FalconARPlatformJNI. It keeps which engines were
 * initialised with models and the settings it is given, and answers plainly: a frame given to an
 * initialised engine yields a result object in which nothing is recognised. */
#include <jni.h>
#include <string.h>

#define MAXE 16
static char engines[MAXE][64];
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

static jboolean add(JNIEnv *env, jbyteArray method, jbyteArray models) {
    char name[64];
    name_of(env, method, name);
    if (!name[0] || !models || (*env)->GetArrayLength(env, models) == 0) return JNI_FALSE;
    if (find(name) >= 0) return JNI_TRUE;
    for (int i = 0; i < MAXE; i++)
        if (!engines[i][0]) { strcpy(engines[i], name); return JNI_TRUE; }
    return JNI_FALSE;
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
    char name[64];
    name_of(env, method, name);
    if (find(name) < 0 || w <= 0 || h <= 0) return NULL;
    jclass rc = (*env)->FindClass(env, "com/alipay/android/phone/falcon/arplatform/FalconARPlatformRecData");
    if (!rc) return NULL;
    jmethodID ctor = (*env)->GetMethodID(env, rc, "<init>", "()V");
    return (*env)->NewObject(env, rc, ctor);
}

F(void, clear)(JNIEnv *env, jclass c, jbyteArray method) {
    char name[64];
    name_of(env, method, name);
    int i = find(name);
    if (i >= 0) engines[i][0] = 0;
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
