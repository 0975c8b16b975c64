/*
 * Binds a PhotoMakeupInternal instance, an int and an EffectConfig to an RxJava Function that
 * takes a List and returns whatever applyMappedSkuSettings produces from all four.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$15 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int i;
    private final EffectConfig effectConfig;

    private PhotoMakeupInternal$$Lambda$15(PhotoMakeupInternal photoMakeupInternal, int i, EffectConfig effectConfig) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.i = i;
        this.effectConfig = effectConfig;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int i, EffectConfig effectConfig) {
        return new PhotoMakeupInternal$$Lambda$15(photoMakeupInternal, i, effectConfig);
    }

    @Override
    public Object apply(Object obj) {
        // All captured values are final, so each List emitted through this function is handled
        // with the same int and the same EffectConfig.
        return PhotoMakeupInternal.applyMappedSkuSettings(this.photoMakeupInternal, this.i, this.effectConfig, (List) obj);
    }
}
