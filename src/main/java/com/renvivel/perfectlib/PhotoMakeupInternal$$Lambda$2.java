/*
 * Runnable that captures a Throwable and a VtoApplier.DownloadAndApplyCallback and, when run,
 * hands both to onApplyLookGuidFailure. The failure report can therefore be scheduled and
 * delivered later on whichever thread executes it.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$2 implements Runnable {
    private final Throwable throwable;
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$2(Throwable throwable, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.throwable = throwable;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Runnable create(Throwable throwable, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$2(throwable, downloadAndApplyCallback);
    }

    @Override
    public void run() {
        // Nothing happens until run is called, so creating the Runnable does not notify the
        // callback.
        PhotoMakeupInternal.onApplyLookGuidFailure(this.throwable, this.downloadAndApplyCallback);
    }
}
