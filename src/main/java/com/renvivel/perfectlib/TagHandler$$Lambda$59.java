/*
 * EventBus subscriber holding a progress value fixed at creation. publish casts each event to
 * TagHandler.SyncServerCallback and passes it with that value to reportSyncProgress, so other
 * event types throw ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.EventBus;

final class TagHandler$$Lambda$59 implements EventBus.Subscriber {
    private final double progress;

    private TagHandler$$Lambda$59(double progress) {
        this.progress = progress;
    }

    public static EventBus.Subscriber create(double progress) {
        return new TagHandler$$Lambda$59(progress);
    }

    @Override
    public final void publish(EventBus.Event event) {
        TagHandler.reportSyncProgress(this.progress, (TagHandler.SyncServerCallback) event);
    }
}
