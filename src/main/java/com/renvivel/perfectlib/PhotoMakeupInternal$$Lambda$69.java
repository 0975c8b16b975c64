/*
 * RxJava mapping step bound to one PhotoMakeupInternal instance through create. Each call to
 * create yields a new holder, and every apply on that holder reuses the same instance.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Function;

/**
 * Maps a Bitmap through applyIntensitiesToBitmap with the captured instance. A non-Bitmap argument throws
 * ClassCastException.
 */
final class PhotoMakeupInternal$$Lambda$69 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$69(photoMakeupInternal);
    }

    private PhotoMakeupInternal$$Lambda$69(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast runs before applyIntensitiesToBitmap, so that method only ever receives a
        // Bitmap or null.
        return PhotoMakeupInternal.applyIntensitiesToBitmap(this.photoMakeupInternal, (Bitmap) obj);
    }
}
