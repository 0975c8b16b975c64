/*
 * Runnable bound to one ProgressListener. Every run passes it to TagHandler.reportFinished, and
 * nothing about the listener can change after create returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class TagHandler$$Lambda$53 implements Runnable {
    private final ProgressListener listener;

    private TagHandler$$Lambda$53(ProgressListener listener) {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener) {
        return new TagHandler$$Lambda$53(listener);
    }

    @Override
    public final void run() {
        TagHandler.reportFinished(this.listener);
    }
}
