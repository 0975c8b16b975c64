/*
 * SingleTransformer that binds a PhotoMakeupInternal instance and an int. Used with
 * Single.compose, it replaces the upstream Single with the SingleSource returned by
 * transformForIndex.
 */
package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$21 implements SingleTransformer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int i;

    private PhotoMakeupInternal$$Lambda$21(PhotoMakeupInternal photoMakeupInternal, int i) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.i = i;
    }

    public static SingleTransformer create(PhotoMakeupInternal photoMakeupInternal, int i) {
        return new PhotoMakeupInternal$$Lambda$21(photoMakeupInternal, i);
    }

    @Override
    public SingleSource apply(Single single) {
        // This runs once per compose call, when the chain is assembled, and not once per emitted
        // value.
        return PhotoMakeupInternal.transformForIndex(this.photoMakeupInternal, this.i, single);
    }
}
