/*
 * RxJava Consumer that reports each emitted Bitmap through
 * PhotoMakeupInternal.onClearEffectsSuccess, using the ApplyCallback bound at creation.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class PhotoMakeupInternal$$Lambda$38 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback callback;

    private PhotoMakeupInternal$$Lambda$38(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$38(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // Non-Bitmap emissions throw ClassCastException here.
        PhotoMakeupInternal.onClearEffectsSuccess(this.callback, (Bitmap) obj);
    }
}
