/*
 * Stand-in for lsFilter, the native filter library (on OpenCV) behind com.elvalia.opencvlib.OpenCVLib,
 * which can't be had here. Each of its calls is handed on to lsfilter.LsFilter, which does the work
 * in Java; an exception there reaches OpenCVLib's caller. build/android.sh compiles it for this
 * machine into target/native/liblsFilter.so, on the tests' java.library.path.
 */
#include <jni.h>

static void forward(JNIEnv *env, const char *name, const char *signature, jobject first, jobject second, jint a, jint b) {
    jclass filter = (*env)->FindClass(env, "lsfilter/LsFilter");
    if (filter == NULL) return;
    jmethodID method = (*env)->GetStaticMethodID(env, filter, name, signature);
    if (method == NULL) return;
    if (second == NULL) (*env)->CallStaticVoidMethod(env, filter, method, first, a, b);
    else (*env)->CallStaticVoidMethod(env, filter, method, first, second);
}

JNIEXPORT void JNICALL Java_com_elvalia_opencvlib_OpenCVLib_gaussBlur(JNIEnv *env, jclass owner, jobject bitmap, jint sigmaX, jint sigmaY) {
    forward(env, "gaussBlur", "(Landroid/graphics/Bitmap;II)V", bitmap, NULL, sigmaX, sigmaY);
}

JNIEXPORT void JNICALL Java_com_elvalia_opencvlib_OpenCVLib_readBitmapFromFile(JNIEnv *env, jclass owner, jstring path, jobject bitmap) {
    forward(env, "readBitmapFromFile", "(Ljava/lang/String;Landroid/graphics/Bitmap;)V", path, bitmap, 0, 0);
}

JNIEXPORT void JNICALL Java_com_elvalia_opencvlib_OpenCVLib_saveBitmapToFile(JNIEnv *env, jclass owner, jstring path, jobject bitmap) {
    forward(env, "saveBitmapToFile", "(Ljava/lang/String;Landroid/graphics/Bitmap;)V", path, bitmap, 0, 0);
}
