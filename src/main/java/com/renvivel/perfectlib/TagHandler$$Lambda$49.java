/*
 * Runnable bound to one ProgressListener. Each run calls TagHandler.reportProgressEighty with it,
 * and the listener can't change after create builds the object.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;

final class TagHandler$$Lambda$49 implements Runnable {
    private final ProgressListener listener;

    private TagHandler$$Lambda$49(ProgressListener listener) {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener) {
        return new TagHandler$$Lambda$49(listener);
    }

    @Override
    public final void run() {
        TagHandler.reportProgressEighty(this.listener);
    }
}
