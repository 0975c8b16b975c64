/*
 * Runnable that captures a DownloadLooksCallback. Running it calls
 * LookHandler.emptyDownloadLooksResult with that callback, and create returns a new Runnable for
 * each callback.
 */
package com.renvivel.perfectlib;

final class LookHandler$$Lambda$27 implements Runnable {
    private final LookHandler.DownloadLooksCallback callback;

    private LookHandler$$Lambda$27(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        this.callback = downloadLooksCallback;
    }

    public static Runnable create(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        return new LookHandler$$Lambda$27(downloadLooksCallback);
    }

    @Override
    public final void run() {
        LookHandler.emptyDownloadLooksResult(this.callback);
    }
}
