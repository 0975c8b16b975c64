/*
 * Runnable that calls TagHandler.reportDownloadProgress with a listener, an AtomicInteger and a
 * total. The counter is held by reference, so several instances built from the same AtomicInteger
 * work on one shared count, while total stays as it was given to create.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class TagHandler$$Lambda$17 implements Runnable {
    private final ProgressListener progressListener;
    private final AtomicInteger counter;
    private final int total;

    private TagHandler$$Lambda$17(ProgressListener progressListener, AtomicInteger atomicInteger, int total) {
        this.progressListener = progressListener;
        this.counter = atomicInteger;
        this.total = total;
    }

    public static Runnable create(ProgressListener progressListener, AtomicInteger atomicInteger, int total) {
        return new TagHandler$$Lambda$17(progressListener, atomicInteger, total);
    }

    @Override
    public void run() {
        TagHandler.reportDownloadProgress(this.progressListener, this.counter, this.total);
    }
}
