/*
 * Consumer that calls TagHandler.onDownloadProgress with a listener, a shared AtomicInteger and a
 * total fixed at creation. It carries the same arguments as the progress Runnable but fires once
 * per stream element.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$21 implements Consumer {
    private final ProgressListener progressListener;
    private final AtomicInteger counter;
    private final int total;

    private TagHandler$$Lambda$21(ProgressListener progressListener, AtomicInteger atomicInteger, int total) {
        this.progressListener = progressListener;
        this.counter = atomicInteger;
        this.total = total;
    }

    public static Consumer create(ProgressListener progressListener, AtomicInteger atomicInteger, int total) {
        return new TagHandler$$Lambda$21(progressListener, atomicInteger, total);
    }

    /**
     * The element itself is ignored, so there is one call per emission. Instances built on the
     * same AtomicInteger share a single counter.
     */
    @Override
    public void accept(Object obj) {
        TagHandler.onDownloadProgress(this.progressListener, this.counter, this.total);
    }
}
