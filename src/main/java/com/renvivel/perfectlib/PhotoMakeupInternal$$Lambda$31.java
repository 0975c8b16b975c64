/*
 * RxJava Function that hands each Bitmap to PhotoMakeupInternal.applySkusToBitmap on the captured
 * instance and emits whatever that method returns.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

final class PhotoMakeupInternal$$Lambda$31 implements io.reactivex.functions.Function {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$31(PhotoMakeupInternal photoMakeupInternal) {
        this.internal = photoMakeupInternal;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$31(photoMakeupInternal);
    }

    @Override
    public Object apply(Object obj) {
        // An input that is not a Bitmap throws ClassCastException before the static method runs.
        return PhotoMakeupInternal.applySkusToBitmap(this.internal, (Bitmap) obj);
    }
}
