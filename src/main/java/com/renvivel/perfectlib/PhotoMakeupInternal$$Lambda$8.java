/*
 * Runnable that defers a failure report. Create stores a Throwable and a DownloadAndApplyCallback,
 * and each run hands both unchanged to onDownloadAndApplyLookFailure. Because it is a Runnable, it
 * can be passed to any executor or handler that accepts one.
 */
package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and DownloadAndApplyCallback fixed at creation to
 * onDownloadAndApplyLookFailure each time it runs.
 */
final class PhotoMakeupInternal$$Lambda$8 implements Runnable {
    private final Throwable error;
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$8(Throwable error, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.error = error;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Runnable create(Throwable error, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$8(error, downloadAndApplyCallback);
    }

    @Override
    public final void run() {
        // Running it more than once repeats the call with the same error and callback, since
        // nothing records that it has already run.
        PhotoMakeupInternal.onDownloadAndApplyLookFailure(this.error, this.downloadAndApplyCallback);
    }
}
