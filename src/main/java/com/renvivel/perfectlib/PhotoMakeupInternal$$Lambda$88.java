package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Function over an Iterable. It passes the argument to applyMappedFaceEffects with the instance, int and
 * ApplyEffectIdsInfo captured at creation, and a non-Iterable argument throws ClassCastException.
 */
final class PhotoMakeupInternal$$Lambda$88 implements Function {
    private final PhotoMakeupInternal arg$1;
    private final int arg$2;
    private final PhotoMakeupInternal.ApplyEffectIdsInfo arg$3;

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int i, PhotoMakeupInternal.ApplyEffectIdsInfo applyEffectIdsInfo) {
        return new PhotoMakeupInternal$$Lambda$88(photoMakeupInternal, i, applyEffectIdsInfo);
    }

    private PhotoMakeupInternal$$Lambda$88(PhotoMakeupInternal photoMakeupInternal, int i, PhotoMakeupInternal.ApplyEffectIdsInfo applyEffectIdsInfo) {
        this.arg$1 = photoMakeupInternal;
        this.arg$2 = i;
        this.arg$3 = applyEffectIdsInfo;
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.applyMappedFaceEffects(this.arg$1, this.arg$2, this.arg$3, (Iterable) obj);
    }
}
