/*
 * Process-wide context wrapper that, when onCreate runs, publishes the application context, the
 * debuggable flag and the native library list through static holders, then logs memory limits and
 * device details. The static instance is assigned only inside onCreate, so getInstance and both
 * folder-path helpers need onCreate to have run first. initFully triggers one-time setup that runs
 * when LazyInitOnce's class is first initialized.
 */
package com.renvivel.perfectlib.ymk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Handler;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.AppendLogger;
import com.renvivel.perfectlib.ymk.debug.DebugLog;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.renvivel.common.utility.AppContext;
import com.renvivel.perfectlib.core.JniLibraries;
import com.renvivel.perfectlib.core.Workarounds;

public final class Globals extends ContextWrapper {

    public static final String TAG = "PerfectSdkGlobals";
    public static final String NEW_LINE = "/";
    /**
     * Null until onCreate assigns it.
     */
    private static Globals instance;

    public static final List<String> JNI_LIBRARIES = ImmutableList.of();

    public Globals(Context base) {
        super(base);
    }

    public static String getExternalFilesFolderPath() {
        File folder = getInstance().getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder path is returned instead.
        if (folder == null) {
            return getFilesFolderPath();
        }
        return folder.getAbsolutePath();
    }

    public static String getFilesFolderPath() {
        return getInstance().getFilesDir().getAbsolutePath();
    }

    public static Globals getInstance() {
        return instance;
    }

    public final void onCreate() {
        List<String> jniLibraries = JNI_LIBRARIES;
        // the value is read but not used
        Handler handler = AppContext.handler;
        AppContext.context = getApplicationContext();
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
        AppContext.debuggable = (AppContext.context.getApplicationInfo().flags & 2) != 0;
        // Copies the empty JNI_LIBRARIES list into a new unmodifiable list for JniLibraries.
        JniLibraries.names = Collections.unmodifiableList(new ArrayList<>(jniLibraries));

        Globals.instance = this;

        Log.log(3, TAG, "Application onCreate");

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Log.log(3, TAG, "maxMemory=" + Runtime.getRuntime().maxMemory() + ", MemoryClass=" + am.getMemoryClass() + ", LargeMemoryClass="
                + am.getLargeMemoryClass());

        AppendLogger.appendAndLog(new StringBuilder("MANUFACTURER=").append(Build.MANUFACTURER)
                .append(", MODEL="), Build.MODEL, 3, TAG);
    }

    public static void initFully() {
        LazyInitOnce.getInstance2();
    }

    /**
     * The static field is built during class initialization, which the JVM runs once and under a
     * lock, so the constructor's work runs at most once however many threads call initFully. If
     * the workaround throws, that first call gets ExceptionInInitializerError and later calls get
     * NoClassDefFoundError.
     */
    public static final class LazyInitOnce {
        private static LazyInitOnce instance = new LazyInitOnce();

        private LazyInitOnce() {
            final DebugLog.Tracer constructTracer = DebugLog.execution(TAG, " - construct LazyInitOnce");
            final DebugLog.Tracer workaroundTracer = DebugLog.execution(TAG, " - Workarounds.ofSamsungS3miniBug");
            Workarounds.ofSamsungS3miniBug();
            // Tracers close innermost first; an exception from the workaround skips both closes.
            workaroundTracer.close();
            constructTracer.close();
        }
        public static LazyInitOnce getInstance2() {
            return instance;
        }
    }
}
