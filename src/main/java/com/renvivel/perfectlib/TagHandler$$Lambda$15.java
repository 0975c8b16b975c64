/*
 * Runnable that calls TagHandler.reportProgressTwenty with the ProgressListener stored at
 * creation. Nothing else is captured, so every run passes the same listener.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class TagHandler$$Lambda$15 implements Runnable {
    private final ProgressListener progressListener;

    private TagHandler$$Lambda$15(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static Runnable create(ProgressListener progressListener) {
        return new TagHandler$$Lambda$15(progressListener);
    }

    @Override
    public void run() {
        TagHandler.reportProgressTwenty(this.progressListener);
    }
}
