/*
 * SingleTransformer that binds a PhotoMakeupInternal instance, a boolean and an int. Used with
 * Single.compose, it rewrites an upstream Single through applyStepATransformer.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$20 implements SingleTransformer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final boolean flag;
    private final int i;

    private PhotoMakeupInternal$$Lambda$20(PhotoMakeupInternal photoMakeupInternal, boolean flag, int i) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.flag = flag;
        this.i = i;
    }

    public static SingleTransformer create(PhotoMakeupInternal photoMakeupInternal, boolean flag, int i) {
        return new PhotoMakeupInternal$$Lambda$20(photoMakeupInternal, flag, i);
    }

    @Override
    public SingleSource apply(Single single) {
        // The whole Single is passed in rather than each value, and applyStepATransformer decides
        // what the returned SingleSource emits.
        return PhotoMakeupInternal.applyStepATransformer(this.photoMakeupInternal, this.flag, this.i, single);
    }
}
