package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/**
 * Success consumer. The received object must be a Bitmap, and it goes with the captured
 * ApplyCallback to onSetIntensitiesSuccess.
 */
final class PhotoMakeupInternal$$Lambda$70 implements Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$70(applyCallback);
    }

    private PhotoMakeupInternal$$Lambda$70(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onSetIntensitiesSuccess(this.arg$1, (Bitmap) obj);
    }
}
