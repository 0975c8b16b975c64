/*
 * Maps each incoming Iterable through ApplyEffectUtility.findLookByGuid, passing first the cancel
 * handle and path captured in of() and then the item. Each of() call builds a fresh instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final /* synthetic */ class ApplyEffectUtility$$Lambda$7 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final String path;

    public static io.reactivex.functions.Function of(DownloadTaskCancelable cancelable, String path) {
        return new ApplyEffectUtility$$Lambda$7(cancelable, path);
    }

    private ApplyEffectUtility$$Lambda$7(DownloadTaskCancelable cancelable, String path) {
        this.cancelable = cancelable;
        this.path = path;
    }

    @Override
    public Object apply(Object obj) {
        // The item is cast to a raw Iterable, so its element type is not checked here.
        return ApplyEffectUtility.findLookByGuid(this.cancelable, this.path, (Iterable)obj);
    }
}
