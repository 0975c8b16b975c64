package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/**
 * Success consumer. The received object must be a Bitmap, and it goes with the captured
 * ApplyCallback to onSetIntensitiesSuccess.
 */
final class PhotoMakeupInternal$$Lambda$70 implements Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$70(applyCallback);
    }

    private PhotoMakeupInternal$$Lambda$70(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onSetIntensitiesSuccess(this.applyCallback, (Bitmap) obj);
    }
}
