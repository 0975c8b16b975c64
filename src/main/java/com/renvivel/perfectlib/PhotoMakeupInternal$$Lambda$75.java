package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import functions.Function5;

/**
 * Maps a Bitmap through lambda$null$44 with the captured instance. A non-Bitmap argument throws
 * ClassCastException.
 */
final class PhotoMakeupInternal$$Lambda$75 implements Function5 {
    private final PhotoMakeupInternal arg$1;

    public static Function5 create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$75(photoMakeupInternal);
    }

    private PhotoMakeupInternal$$Lambda$75(PhotoMakeupInternal photoMakeupInternal) {
        this.arg$1 = photoMakeupInternal;
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.lambda$null$44(this.arg$1, (Bitmap) obj);
    }
}
