/*
 * Runnable bound to one GetListCallback. Running it calls LookHandler.onGetListBusy with that
 * callback, and create returns a new Runnable for each callback passed.
 */
package com.renvivel.perfectlib;

final class LookHandler$$Lambda$15 implements Runnable {
    private final LookHandler.GetListCallback callback;

    private LookHandler$$Lambda$15(LookHandler.GetListCallback getListCallback) {
        this.callback = getListCallback;
    }

    public static Runnable create(LookHandler.GetListCallback getListCallback) {
        return new LookHandler$$Lambda$15(getListCallback);
    }

    @Override
    public final void run() {
        LookHandler.onGetListBusy(this.callback);
    }
}
