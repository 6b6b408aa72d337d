/* Native half of com.torvirel.ediignowslide.NativeLib: every base address of the backend is the
 * one setting EDIIG_SERVER (for example http://127.0.0.1:8089/, ending in '/'). */
#include <jni.h>
#include <stdlib.h>

static jstring server(JNIEnv *env) {
    const char *v = getenv("EDIIG_SERVER");
    return (*env)->NewStringUTF(env, v ? v : "");
}

JNIEXPORT jstring JNICALL
Java_com_torvirel_ediignowslide_NativeLib_serverAddressURL(JNIEnv *env, jclass cls) {
    (void) cls;
    return server(env);
}

JNIEXPORT jstring JNICALL
Java_com_torvirel_ediignowslide_NativeLib_ediigVersionURL(JNIEnv *env, jclass cls) {
    (void) cls;
    return server(env);
}

JNIEXPORT jstring JNICALL
Java_com_torvirel_ediignowslide_NativeLib_paymentURL(JNIEnv *env, jclass cls) {
    (void) cls;
    return server(env);
}
