package com.renvivel.perfectlib;

/**
 * Runnable that passes the Throwable and DownloadAndApplyCallback fixed at creation to
 * onDownloadAndApplyLookFailure each time it runs.
 */
final class PhotoMakeupInternal$$Lambda$8 implements Runnable {
    private final Throwable arg$1;
    private final VtoApplier.DownloadAndApplyCallback arg$2;

    private PhotoMakeupInternal$$Lambda$8(Throwable th, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.arg$1 = th;
        this.arg$2 = downloadAndApplyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$8(th, downloadAndApplyCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.onDownloadAndApplyLookFailure(this.arg$1, this.arg$2);
    }
}
