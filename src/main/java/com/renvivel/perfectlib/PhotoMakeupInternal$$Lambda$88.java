package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Function over an Iterable. It passes the argument to applyMappedFaceEffects with the instance, int and
 * ApplyEffectIdsInfo captured at creation, and a non-Iterable argument throws ClassCastException.
 */
final class PhotoMakeupInternal$$Lambda$88 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int expectedApplyTaskSN;
    private final PhotoMakeupInternal.ApplyEffectIdsInfo applyEffectIdsInfo;

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int expectedApplyTaskSN, PhotoMakeupInternal.ApplyEffectIdsInfo applyEffectIdsInfo) {
        return new PhotoMakeupInternal$$Lambda$88(photoMakeupInternal, expectedApplyTaskSN, applyEffectIdsInfo);
    }

    private PhotoMakeupInternal$$Lambda$88(PhotoMakeupInternal photoMakeupInternal, int expectedApplyTaskSN, PhotoMakeupInternal.ApplyEffectIdsInfo applyEffectIdsInfo) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.expectedApplyTaskSN = expectedApplyTaskSN;
        this.applyEffectIdsInfo = applyEffectIdsInfo;
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.applyMappedFaceEffects(this.photoMakeupInternal, this.expectedApplyTaskSN, this.applyEffectIdsInfo, (Iterable) obj);
    }
}
