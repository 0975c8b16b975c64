/*
 * Consumer that passes each received Throwable to TagHandler.notifySyncError with the
 * SyncServerCallback captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class TagHandler$$Lambda$4 implements Consumer {
    private final TagHandler.SyncServerCallback callback;

    private TagHandler$$Lambda$4(TagHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Consumer create(TagHandler.SyncServerCallback syncServerCallback) {
        return new TagHandler$$Lambda$4(syncServerCallback);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable element throws ClassCastException before the callback is reached.
        TagHandler.notifySyncError(this.callback, (Throwable) obj);
    }
}
