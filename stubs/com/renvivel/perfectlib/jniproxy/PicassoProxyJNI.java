// Stand-in for the native fill engine's JNI entry points (PicassoProxyJNI, SWIG over libvenus). The
// engine can't be had on the JVM: no native object is made, the images are accepted and kept
// nowhere, and a fill never starts, so its progress stays at 0.
package com.renvivel.perfectlib.jniproxy;

public final class PicassoProxyJNI {

    private PicassoProxyJNI() {
    }

    public static long new_CPicassoProxy(String modelFolderDir) {
        return 0L;
    }

    public static void delete_CPicassoProxy(long cPtr) {
    }

    public static boolean CPicassoProxy_CancelFillProcess(long cPtr, CPicassoProxy self) {
        return true;
    }

    public static int CPicassoProxy_QueryFillProgress(long cPtr, CPicassoProxy self) {
        return 0;
    }

    public static int CPicassoProxy_SetMaskImage(long cPtr, CPicassoProxy self, long buffPtr, CImageBuffer buff) {
        return 0;
    }

    public static boolean CPicassoProxy_SetMasterImage(long cPtr, CPicassoProxy self, long buffPtr, CImageBuffer buff) {
        return true;
    }

    public static boolean CPicassoProxy_StartFillProcess(long cPtr, CPicassoProxy self, int maxTime, int sampleThreadNum) {
        return false;
    }
}
