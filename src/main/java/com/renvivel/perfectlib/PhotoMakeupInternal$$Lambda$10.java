/*
 * Wraps a PhotoMakeupInternal instance as an RxJava Function, so a map step can turn each Bitmap
 * into whatever applyToBitmap returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import android.graphics.Bitmap;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$10 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$10(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$10(photoMakeupInternal);
    }

    @Override
    public Object apply(Object obj) {
        // The unchecked cast throws ClassCastException if the stream emits anything other than a
        // Bitmap.
        return PhotoMakeupInternal.applyToBitmap(this.photoMakeupInternal, (Bitmap) obj);
    }
}
