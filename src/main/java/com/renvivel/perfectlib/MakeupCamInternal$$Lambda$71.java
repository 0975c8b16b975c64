/*
 * Maps each value given to apply, cast to EffectId, through MakeupCamInternal.toEffectKey and
 * returns the result.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$71 implements io.reactivex.functions.Function {
    /**
     * With no fields, one eagerly created instance is shared by every lambdaFactory$ call.
     */
    private static final MakeupCamInternal$$Lambda$71 instance = new MakeupCamInternal$$Lambda$71();

    private MakeupCamInternal$$Lambda$71() {
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.toEffectKey((EffectId) obj);
    }
}
