/*
 * RxJava mapping step that feeds each Bitmap to applyReshapeToBitmap. Create stores the given
 * PhotoMakeupInternal instance, null included, and every apply uses that same instance.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

/**
 * Maps a Bitmap through applyReshapeToBitmap with the captured instance. A non-Bitmap argument throws
 * ClassCastException.
 */
final class PhotoMakeupInternal$$Lambda$75 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$75(photoMakeupInternal);
    }

    private PhotoMakeupInternal$$Lambda$75(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    @Override
    public final Object apply(Object obj) {
        // Whatever applyReshapeToBitmap returns becomes the mapped value, so its type decides what
        // the next step in the chain receives.
        return PhotoMakeupInternal.applyReshapeToBitmap(this.photoMakeupInternal, (Bitmap) obj);
    }
}
