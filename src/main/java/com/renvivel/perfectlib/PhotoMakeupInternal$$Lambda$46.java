/*
 * Stateless RxJava Function, shared as one instance, that maps each EffectId through
 * PhotoMakeupInternal.mapEffectId.
 */
package com.renvivel.perfectlib;

final class PhotoMakeupInternal$$Lambda$46 implements io.reactivex.functions.Function {
    private static final PhotoMakeupInternal$$Lambda$46 instance = new PhotoMakeupInternal$$Lambda$46();

    private PhotoMakeupInternal$$Lambda$46() {
    }

    public static io.reactivex.functions.Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // A non-EffectId input throws ClassCastException here.
        return PhotoMakeupInternal.mapEffectId((EffectId) obj);
    }
}
