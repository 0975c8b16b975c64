/*
 * Runnable holding one ProgressListener. Each run calls TagHandler.reportProgressZero with that
 * listener, and the listener stays fixed once create has built it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class TagHandler$$Lambda$55 implements Runnable {
    private final ProgressListener listener;

    private TagHandler$$Lambda$55(ProgressListener listener) {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener) {
        return new TagHandler$$Lambda$55(listener);
    }

    @Override
    public final void run() {
        TagHandler.reportProgressZero(this.listener);
    }
}
