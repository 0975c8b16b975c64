/*
 * Maps each value given to apply, cast to EffectId, through MakeupCamInternal.toPatternKey and
 * returns the result.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$65 implements io.reactivex.functions.Function {
    /**
     * With no fields, one eagerly created instance is shared by every lambdaFactory$ call.
     */
    private static final MakeupCamInternal$$Lambda$65 instance = new MakeupCamInternal$$Lambda$65();

    private MakeupCamInternal$$Lambda$65() {
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.toPatternKey((EffectId) obj);
    }
}
