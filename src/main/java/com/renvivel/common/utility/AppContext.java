package com.renvivel.common.utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The application context that the SDK was started with, and the main thread's handler. */
public final class AppContext {

    /** Set by Globals when the SDK starts. */
    public static volatile Context context;

    /** Whether the host application is debuggable; set with context. */
    public static volatile boolean debuggable;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private AppContext() {
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task later on the main thread, never inside this call. */
    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postTask(Runnable task) {
        handler.post(task);
    }

    public static void postCallback(Runnable task) {
        handler.post(task);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
