/*
 * Adapts an EventBus into a ProgressListener. Every progress value goes with that bus to
 * TagHandler.emitSecondHalfProgress, in place of emitProgress, so code that only knows listeners
 * publishes through this path.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.utility.EventBus;

final class TagHandler$$Lambda$57 implements ProgressListener {
    private final EventBus eventBus;

    private TagHandler$$Lambda$57(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static ProgressListener create(EventBus eventBus) {
        return new TagHandler$$Lambda$57(eventBus);
    }

    @Override
    public final void onProgressChange(double progress) {
        TagHandler.emitSecondHalfProgress(this.eventBus, progress);
    }
}
