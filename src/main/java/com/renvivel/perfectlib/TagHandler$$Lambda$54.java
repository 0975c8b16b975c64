/*
 * Runnable bound to one ProgressListener. Every run passes it to TagHandler.reportProgressTen, and
 * nothing about the listener can change after create returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class TagHandler$$Lambda$54 implements Runnable {
    private final ProgressListener listener;

    private TagHandler$$Lambda$54(ProgressListener listener) {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener) {
        return new TagHandler$$Lambda$54(listener);
    }

    @Override
    public final void run() {
        TagHandler.reportProgressTen(this.listener);
    }
}
