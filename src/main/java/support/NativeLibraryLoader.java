package support;

import com.renvivel.common.utility.AppContext;

import nativelib.NativeLibraries;

/** Loads the makeup engine's native libraries before a JNI proxy class of the engine is used. */
public final class NativeLibraryLoader {

    private NativeLibraryLoader() {
    }

    public static void loadLibraries() {
        NativeLibraries.load(AppContext.get(), "PFMNN");
        NativeLibraries.load(AppContext.get(), "venus_tracking");
        NativeLibraries.load(AppContext.get(), "venus");
    }
}
