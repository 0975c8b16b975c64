/*
 * Runnable that calls TagHandler.notifySyncFailure with a SyncServerCallback and a Throwable, both
 * fixed at creation. This lets an error that was already caught be delivered later by whatever
 * runs this Runnable.
 */
package com.renvivel.perfectlib;

final class TagHandler$$Lambda$2 implements Runnable {
    private final TagHandler.SyncServerCallback callback;
    private final Throwable error;

    private TagHandler$$Lambda$2(TagHandler.SyncServerCallback syncServerCallback, Throwable throwable) {
        this.callback = syncServerCallback;
        this.error = throwable;
    }

    public static Runnable create(TagHandler.SyncServerCallback syncServerCallback, Throwable throwable) {
        return new TagHandler$$Lambda$2(syncServerCallback, throwable);
    }

    @Override
    public void run() {
        TagHandler.notifySyncFailure(this.callback, this.error);
    }
}
