/*
 * Callable that defers TagHandler.prepareProductMask until call runs. The ProgressListener and
 * TagHandler.Type are fixed at creation, and call returns whatever prepareProductMask produces.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

import java.util.concurrent.Callable;

final class TagHandler$$Lambda$9 implements Callable {
    private final ProgressListener listener;
    private final TagHandler.Type type;

    private TagHandler$$Lambda$9(ProgressListener listener, TagHandler.Type type) {
        this.listener = listener;
        this.type = type;
    }

    public static Callable create(ProgressListener listener, TagHandler.Type type) {
        return new TagHandler$$Lambda$9(listener, type);
    }

    @Override
    public final Object call() {
        return TagHandler.prepareProductMask(this.listener, this.type);
    }
}
