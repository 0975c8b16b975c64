/*
 * Runnable that captures a progress listener, an AtomicInteger and a total, and passes all three
 * to TagHandler.reportImageStepProgress on each run.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

final class TagHandler$$Lambda$48 implements Runnable {
    private final ProgressListener listener;
    private final AtomicInteger completed;
    /**
     * total is fixed when create is called. The counter is held by reference, so any change made
     * to it elsewhere is seen by the next run.
     */
    private final int total;

    private TagHandler$$Lambda$48(ProgressListener listener, AtomicInteger completed, int total) {
        this.listener = listener;
        this.completed = completed;
        this.total = total;
    }

    public static Runnable create(ProgressListener listener, AtomicInteger completed, int total) {
        return new TagHandler$$Lambda$48(listener, completed, total);
    }

    @Override
    public final void run() {
        TagHandler.reportImageStepProgress(this.listener, this.completed, this.total);
    }
}
