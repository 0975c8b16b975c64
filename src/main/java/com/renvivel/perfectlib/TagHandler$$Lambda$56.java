/*
 * Adapts an EventBus into a ProgressListener. Every progress value it receives goes, together with
 * the captured bus, to TagHandler.emitProgress, so code that only knows listeners can publish on
 * that bus.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.utility.EventBus;

final class TagHandler$$Lambda$56 implements ProgressListener {
    private final EventBus eventBus;

    private TagHandler$$Lambda$56(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static ProgressListener create(EventBus eventBus) {
        return new TagHandler$$Lambda$56(eventBus);
    }

    @Override
    public final void onProgressChange(double progress) {
        TagHandler.emitProgress(this.eventBus, progress);
    }
}
