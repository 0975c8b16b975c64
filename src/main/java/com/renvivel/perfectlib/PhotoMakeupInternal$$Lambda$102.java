/*
 * RxJava Function that ignores its input and returns bitmapResult of the Bitmap captured at
 * creation. A stream can use it to replace whatever it emits with a result built from that one
 * Bitmap.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import android.graphics.Bitmap;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$102 implements Function {
    private final Bitmap bitmap;

    private PhotoMakeupInternal$$Lambda$102(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static Function create(Bitmap bitmap) {
        return new PhotoMakeupInternal$$Lambda$102(bitmap);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.bitmapResult(this.bitmap);
    }
}
