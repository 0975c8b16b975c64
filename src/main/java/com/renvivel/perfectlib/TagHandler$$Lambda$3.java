/*
 * RxJava Action that calls TagHandler.notifySyncComplete with the SyncServerCallback stored at
 * creation. It takes no input, so it fits a completion hook that carries no value.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class TagHandler$$Lambda$3 implements Action {
    private final TagHandler.SyncServerCallback callback;

    private TagHandler$$Lambda$3(TagHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Action create(TagHandler.SyncServerCallback syncServerCallback) {
        return new TagHandler$$Lambda$3(syncServerCallback);
    }

    @Override
    public void run() {
        TagHandler.notifySyncComplete(this.callback);
    }
}
