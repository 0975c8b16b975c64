/*
 * Wraps a call to TagHandler.failSyncUnlicensed, with one SyncServerCallback stored at creation,
 * in a Runnable so it can be handed off and run later.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$1 implements Runnable {
    private final TagHandler.SyncServerCallback callback;

    private TagHandler$$Lambda$1(TagHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    /**
     * Each call builds a new instance, and the private constructor makes this the only way to get
     * one.
     */
    public static Runnable create(TagHandler.SyncServerCallback syncServerCallback) {
        return new TagHandler$$Lambda$1(syncServerCallback);
    }

    @Override
    public void run() {
        TagHandler.failSyncUnlicensed(this.callback);
    }
}
