/*
 * Holds the native entry points for the UIClair wrapper. The static block calls
 * NativeLibraryLoader.loadLibraries() before any of these methods is first used.
 */
package com.renvivel.perfectlib.jniproxy;

import support.NativeLibraryLoader;

public class UIClairJNI {

    static {
        NativeLibraryLoader.loadLibraries();
    }

    public final static native long new_CUIClair(String modelFolderDir);

    public final static native void delete_CUIClair(long cPtr);

    public final static native boolean CUIClair_GetSegmentation(long cPtr, CUIClair obj, long maskOutPtr, CImageBuffer maskOut, long srcPtr, CImageBuffer src, String outputJsonPath, boolean writeOutFile);
}
