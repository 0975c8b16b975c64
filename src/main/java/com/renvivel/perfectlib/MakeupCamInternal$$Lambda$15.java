/*
 * RxJava consumer for errors: each Throwable it receives is passed, with a captured name and
 * download-and-apply callback, to MakeupCamInternal.notifyDownloadError.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$15 implements io.reactivex.functions.Consumer {
    private final VtoApplier.DownloadAndApplyCallback callback;
    private final String name;

    public static io.reactivex.functions.Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new MakeupCamInternal$$Lambda$15(str, downloadAndApplyCallback);
    }

    private MakeupCamInternal$$Lambda$15(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.name = str;
        this.callback = downloadAndApplyCallback;
    }

    @Override
    public void accept(Object obj) {
        // The received item must be a Throwable, or the cast throws ClassCastException.
        MakeupCamInternal.notifyDownloadError(this.name, this.callback, (Throwable) obj);
    }
}
