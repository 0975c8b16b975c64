/*
 * RxJava Function that runs PhotoMakeupInternal.applyLookToBitmap on the captured instance for
 * each Bitmap and emits that method's result.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class PhotoMakeupInternal$$Lambda$4 implements io.reactivex.functions.Function {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$4(PhotoMakeupInternal photoMakeupInternal) {
        this.internal = photoMakeupInternal;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$4(photoMakeupInternal);
    }

    @Override
    public Object apply(Object obj) {
        // An input that is not a Bitmap throws ClassCastException before applyLookToBitmap is
        // reached.
        return PhotoMakeupInternal.applyLookToBitmap(this.internal, (Bitmap) obj);
    }
}
