package nativelib;

import android.content.Context;

import com.renvivel.common.utility.Log;

/**
 * Loads the makeup engine's native libraries by name. Where a library is absent (a host without
 * the engine), the failure is logged and the caller goes on with the engine's proxies.
 */
public final class NativeLibraries {

    private static final String TAG = "NativeLibraries";

    private NativeLibraries() {
    }

    public static void load(Context context, String name) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "[load] " + name + " is not available", e);
        }
    }
}
