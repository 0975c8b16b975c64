/*
 * Error consumer for an RxJava chain. It casts the received object to Throwable and forwards it to
 * onApplyLookError, together with the lookGuid string and DownloadAndApplyCallback captured at
 * creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class PhotoMakeupInternal$$Lambda$6 implements Consumer {
    private final String lookGuid;
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    public static Consumer create(String lookGuid, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$6(lookGuid, downloadAndApplyCallback);
    }

    private PhotoMakeupInternal$$Lambda$6(String lookGuid, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.lookGuid = lookGuid;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    @Override
    public final void accept(Object obj) {
        // A non-Throwable argument fails the cast before onApplyLookError runs; a null argument
        // passes the cast as null.
        PhotoMakeupInternal.onApplyLookError(this.lookGuid, this.downloadAndApplyCallback, (Throwable) obj);
    }
}
