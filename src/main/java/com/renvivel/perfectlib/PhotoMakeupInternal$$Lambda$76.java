package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Success consumer. The received Bitmap goes to onSetReshapeIntensitiesSuccess together with the instance, Map and
 * ApplyCallback captured at creation; the constructor stores the map by reference.
 */
final class PhotoMakeupInternal$$Lambda$76 implements Consumer {
    private final PhotoMakeupInternal arg$1;
    private final Map arg$2;
    private final VtoApplier.ApplyCallback arg$3;

    public static Consumer create(PhotoMakeupInternal photoMakeupInternal, Map map, VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$76(photoMakeupInternal, map, applyCallback);
    }

    private PhotoMakeupInternal$$Lambda$76(PhotoMakeupInternal photoMakeupInternal, Map map, VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = photoMakeupInternal;
        this.arg$2 = map;
        this.arg$3 = applyCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onSetReshapeIntensitiesSuccess(this.arg$1, this.arg$2, this.arg$3, (Bitmap) obj);
    }
}
