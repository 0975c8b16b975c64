/*
 * Binds a PhotoMakeupInternal instance and an int to an RxJava Function that receives
 * MakeupCamInternal.ConfigureData and passes all three values to the static applyConfigureData.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$100 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    /**
     * This int is fixed at creation, so every item that passes through this function is handled
     * with the same number.
     */
    private final int i;

    private PhotoMakeupInternal$$Lambda$100(PhotoMakeupInternal photoMakeupInternal, int i) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.i = i;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int i) {
        return new PhotoMakeupInternal$$Lambda$100(photoMakeupInternal, i);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.applyConfigureData(this.photoMakeupInternal, this.i, (MakeupCamInternal.ConfigureData) obj);
    }
}
