/*
 * Wraps a PhotoMakeupInternal instance as an RxJava Function that maps each Bitmap through
 * applyProductsToBitmap on that instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import android.graphics.Bitmap;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$17 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$17(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$17(photoMakeupInternal);
    }

    @Override
    public Object apply(Object obj) {
        // The result is returned as Object so it can serve as any downstream type, and
        // applyProductsToBitmap decides its actual type.
        return PhotoMakeupInternal.applyProductsToBitmap(this.photoMakeupInternal, (Bitmap) obj);
    }
}
