/*
 * Runnable that passes its captured progress listener, AtomicInteger and int to
 * SkuHandler.reportDownloadProgress whenever run is called.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuHandler$$Lambda$174 implements Runnable {
    private final ProgressListener arg$1;
    /**
     * Shared with the creator, not copied, so updates made elsewhere before run executes are
     * present when SkuHandler receives it.
     */
    private final AtomicInteger arg$2;
    private final int arg$3;

    private SkuHandler$$Lambda$174(ProgressListener progressListener, AtomicInteger atomicInteger, int i) {
        this.arg$1 = progressListener;
        this.arg$2 = atomicInteger;
        this.arg$3 = i;
    }

    public static Runnable lambdaFactory$(ProgressListener progressListener, AtomicInteger atomicInteger, int i) {
        return new SkuHandler$$Lambda$174(progressListener, atomicInteger, i);
    }

    @Override
    public void run() {
        SkuHandler.reportDownloadProgress(this.arg$1, this.arg$2, this.arg$3);
    }
}
