package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer. The received object must be a Throwable, or the cast throws ClassCastException
 * before onApplyLookError sees the captured string and callback.
 */
final class PhotoMakeupInternal$$Lambda$6 implements Consumer {
    private final String arg$1;
    private final VtoApplier.DownloadAndApplyCallback arg$2;

    public static Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$6(str, downloadAndApplyCallback);
    }

    private PhotoMakeupInternal$$Lambda$6(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.arg$1 = str;
        this.arg$2 = downloadAndApplyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onApplyLookError(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
