package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Success consumer. The received Bitmap goes to onSetReshapeIntensitiesSuccess together with the instance, Map and
 * ApplyCallback captured at creation; the constructor stores the map by reference.
 */
final class PhotoMakeupInternal$$Lambda$76 implements Consumer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final Map intensities;
    private final VtoApplier.ApplyCallback applyCallback;

    public static Consumer create(PhotoMakeupInternal photoMakeupInternal, Map intensities, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$76(photoMakeupInternal, intensities, applyCallback);
    }

    private PhotoMakeupInternal$$Lambda$76(PhotoMakeupInternal photoMakeupInternal, Map intensities, VtoApplier.ApplyCallback applyCallback) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.intensities = intensities;
        this.applyCallback = applyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onSetReshapeIntensitiesSuccess(this.photoMakeupInternal, this.intensities, this.applyCallback, (Bitmap) obj);
    }
}
