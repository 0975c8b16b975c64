package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Holds no state, so one shared instance serves every caller. Apply casts its argument to EffectId
 * for mapFaceEffectId.
 */
final class PhotoMakeupInternal$$Lambda$87 implements Function {
    private static final PhotoMakeupInternal$$Lambda$87 instance = new PhotoMakeupInternal$$Lambda$87();

    public static Function getInstance() {
        return instance;
    }

    private PhotoMakeupInternal$$Lambda$87() {
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.mapFaceEffectId((EffectId) obj);
    }
}
