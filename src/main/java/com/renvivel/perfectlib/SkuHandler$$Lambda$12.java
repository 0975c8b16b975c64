/*
 * ProgressListener that forwards each progress value it receives, unchanged, to the progress
 * method of the sync callback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class SkuHandler$$Lambda$12 implements ProgressListener {
    private final SkuHandler.SyncServerCallback callback;

    private SkuHandler$$Lambda$12(SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static ProgressListener create(SkuHandler.SyncServerCallback callback) {
        return new SkuHandler$$Lambda$12(callback);
    }

    /**
     * The double is passed as is; no scaling or range check happens here.
     */
    public void onProgressChange(double d) {
        this.callback.progress(d);
    }
}
