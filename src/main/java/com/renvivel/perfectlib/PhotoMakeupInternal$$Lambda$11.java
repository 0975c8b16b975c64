/*
 * RxJava Consumer for a success path that hands each emitted Bitmap to onDownloadedLookApplied,
 * together with the bound String and DownloadAndApplyCallback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import android.graphics.Bitmap;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$11 implements Consumer {
    private final String str;
    /**
     * The String and the callback are fixed at creation, so every Bitmap is reported against the
     * same String to the same callback.
     */
    private final VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback;

    private PhotoMakeupInternal$$Lambda$11(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.str = str;
        this.downloadAndApplyCallback = downloadAndApplyCallback;
    }

    public static Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$11(str, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onDownloadedLookApplied(this.str, this.downloadAndApplyCallback, (Bitmap) obj);
    }
}
