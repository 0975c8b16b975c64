/*
 * RxJava Consumer for errors that passes the Throwable it receives to onDownloadedLookApplyFailed,
 * together with the bound String and DownloadAndApplyCallback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$12 implements Consumer {
    private final String str;
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$12(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.str = str;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$12(str, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The object is cast to Throwable, which is the type RxJava hands to an error Consumer
        // given to subscribe.
        PhotoMakeupInternal.onDownloadedLookApplyFailed(this.str, this.downloadAndApplyCallback, (Throwable) obj);
    }
}
