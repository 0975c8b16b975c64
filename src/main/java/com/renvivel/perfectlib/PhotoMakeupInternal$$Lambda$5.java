/*
 * RxJava Consumer that reports a processed Bitmap for one look, forwarding the captured look id,
 * the DownloadAndApplyCallback and the Bitmap to PhotoMakeupInternal.onApplyLookSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class PhotoMakeupInternal$$Lambda$5 implements io.reactivex.functions.Consumer {
    private final VtoApplier.DownloadAndApplyCallback callback;
    private final String lookId;

    /**
     * Parameters arrive as id then callback and are stored in separate fields, so the order of the
     * two assignments has no effect.
     */
    private PhotoMakeupInternal$$Lambda$5(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.callback = downloadAndApplyCallback;
        this.lookId = str;
    }

    public static io.reactivex.functions.Consumer create(String str, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new PhotoMakeupInternal$$Lambda$5(str, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onApplyLookSuccess(this.lookId, this.callback, (Bitmap) obj);
    }
}
