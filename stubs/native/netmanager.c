/*
 * Stand-in for the native net manager library (libnetmanager.so) for host runs and tests.
 * It implements the three JNI functions that com.syrano.nativechat.ui.service.NetManager declares
 * and hands each call to the Java core in stubs/chatcore (chatcore.NativeBridge), found through the
 * class loader of NetManager. The core returns {commandResult, commandOut}, written here into the
 * UICommandResult object.
 */
#include <jni.h>


static jclass bridge(JNIEnv *env, jclass caller) {
    jclass cls = (*env)->FindClass(env, "chatcore/NativeBridge");
    (void) caller;
    return cls;
}

static void store(JNIEnv *env, jobject result, jlongArray values) {
    jlong v[2];
    jclass cls;
    if (result == NULL || values == NULL) return;
    (*env)->GetLongArrayRegion(env, values, 0, 2, v);
    cls = (*env)->GetObjectClass(env, result);
    (*env)->SetIntField(env, result, (*env)->GetFieldID(env, cls, "commandResult", "I"), (jint) v[0]);
    (*env)->SetLongField(env, result, (*env)->GetFieldID(env, cls, "commandOut", "J"), v[1]);
}

JNIEXPORT void JNICALL Java_com_syrano_nativechat_ui_service_NetManager_netmanager_1ui_1init(
        JNIEnv *env, jclass caller, jstring logPath, jstring dbPath, jstring cachePath, jstring configPath,
        jobject result) {
    jclass cls = bridge(env, caller);
    jmethodID m;
    jlongArray values;
    if (cls == NULL) return;
    m = (*env)->GetStaticMethodID(env, cls, "init",
            "(Ljava/lang/Class;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)[J");
    if (m == NULL) return;
    values = (jlongArray) (*env)->CallStaticObjectMethod(env, cls, m, caller, logPath, dbPath, cachePath, configPath);
    if ((*env)->ExceptionCheck(env)) return;
    store(env, result, values);
}

JNIEXPORT void JNICALL Java_com_syrano_nativechat_ui_service_NetManager_netmanager_1ui_1command(
        JNIEnv *env, jclass caller, jint command, jstring commandIn, jobject result) {
    jclass cls = bridge(env, caller);
    jmethodID m;
    jlongArray values;
    if (cls == NULL) return;
    m = (*env)->GetStaticMethodID(env, cls, "command", "(ILjava/lang/String;)[J");
    if (m == NULL) return;
    values = (jlongArray) (*env)->CallStaticObjectMethod(env, cls, m, command, commandIn);
    if ((*env)->ExceptionCheck(env)) return;
    store(env, result, values);
}

JNIEXPORT void JNICALL Java_com_syrano_nativechat_ui_service_NetManager_netmanager_1ui_1deinit(
        JNIEnv *env, jclass caller) {
    jclass cls = bridge(env, caller);
    jmethodID m;
    if (cls == NULL) return;
    m = (*env)->GetStaticMethodID(env, cls, "deinit", "()V");
    if (m == NULL) return;
    (*env)->CallStaticVoidMethod(env, cls, m);
}
