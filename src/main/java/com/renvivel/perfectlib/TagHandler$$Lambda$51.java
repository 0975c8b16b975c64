/*
 * Runnable holding one ProgressListener. Each run calls TagHandler.reportProgressForty with that
 * listener, and the listener stays fixed once create has built it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class TagHandler$$Lambda$51 implements Runnable {
    private final ProgressListener listener;

    private TagHandler$$Lambda$51(ProgressListener listener) {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener) {
        return new TagHandler$$Lambda$51(listener);
    }

    @Override
    public final void run() {
        TagHandler.reportProgressForty(this.listener);
    }
}
