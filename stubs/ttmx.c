/* Stand-in for the game's native library libTTMX (the game itself can't be had here): the native
 * methods of GameActivityENM50, each writing one line with its arguments to System.err. */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *name, jstring a, jstring b) {
    const char *x = a ? (*env)->GetStringUTFChars(env, a, NULL) : "";
    const char *y = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    char line[1024];
    snprintf(line, sizeof line, y ? "%s(%s, %s)" : "%s(%s)", name, x, y);
    if (a)
        (*env)->ReleaseStringUTFChars(env, a, x);
    if (y)
        (*env)->ReleaseStringUTFChars(env, b, y);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject err = (*env)->GetStaticObjectField(env, system,
        (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_lanralor_teymenton_mgaeen_GameActivityENM50_nativeGameLogin(JNIEnv *env, jclass c, jstring id, jstring token) {
    say(env, "nativeGameLogin", id, token);
}

JNIEXPORT void JNICALL Java_lanralor_teymenton_mgaeen_GameActivityENM50_nativeGameLogout(JNIEnv *env, jclass c) {
    say(env, "nativeGameLogout", NULL, NULL);
}

JNIEXPORT void JNICALL Java_lanralor_teymenton_mgaeen_GameActivityENM50_nativePaymentResultSuccess(JNIEnv *env, jclass c, jstring orderId) {
    say(env, "nativePaymentResultSuccess", orderId, NULL);
}
