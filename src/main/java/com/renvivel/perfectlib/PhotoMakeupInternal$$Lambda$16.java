/*
 * Binds a PhotoMakeupInternal instance, an int and an EffectConfig to an RxJava Function. It hands
 * each emitted List, with those three values, to onMappingSkuSettingsReady and returns the result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$16 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int i;
    /**
     * The EffectConfig is captured by reference, so the same object is passed on for every List.
     */
    private final EffectConfig effectConfig;

    private PhotoMakeupInternal$$Lambda$16(PhotoMakeupInternal photoMakeupInternal, int i, EffectConfig effectConfig) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.i = i;
        this.effectConfig = effectConfig;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, int i, EffectConfig effectConfig) {
        return new PhotoMakeupInternal$$Lambda$16(photoMakeupInternal, i, effectConfig);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.onMappingSkuSettingsReady(this.photoMakeupInternal, this.i, this.effectConfig, (List) obj);
    }
}
