/*
 * Binds a PhotoMakeupInternal instance, an int and a String to an RxJava Function. It takes a
 * YMKPrimitiveData.Look, passes all four values to applyLookPrimitive, and returns that result
 * unchanged.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$106 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int i;
    /**
     * The String is held alongside the int, so every Look that passes through receives the same
     * pair of values.
     */
    private final String str;

    private PhotoMakeupInternal$$Lambda$106(PhotoMakeupInternal photoMakeupInternal, int i, String str) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.i = i;
        this.str = str;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int i, String str) {
        return new PhotoMakeupInternal$$Lambda$106(photoMakeupInternal, i, str);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.applyLookPrimitive(this.photoMakeupInternal, this.i, this.str, (YMKPrimitiveData.Look) obj);
    }
}
