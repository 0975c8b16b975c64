/*
 * RxJava Consumer that forwards each emitted Bitmap, together with the ApplyCallback bound at
 * creation, to PhotoMakeupInternal.onDownloadAndApplySkuSuccess.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class PhotoMakeupInternal$$Lambda$32 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$32(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$32(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException if the stream emits anything other than a Bitmap.
        PhotoMakeupInternal.onDownloadAndApplySkuSuccess(this.callback, (Bitmap) obj);
    }
}
