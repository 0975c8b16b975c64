/*
 * Maps each value given to apply, cast to VtoSetting, through MakeupCamInternal.access$lambda$4
 * and returns the result.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$50 implements io.reactivex.functions.Function {
    /**
     * With no fields, one eagerly created instance is shared by every lambdaFactory$ call.
     */
    private static final MakeupCamInternal$$Lambda$50 instance = new MakeupCamInternal$$Lambda$50();

    private MakeupCamInternal$$Lambda$50() {
    }

    public static io.reactivex.functions.Function lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.access$lambda$4((VtoSetting) obj);
    }
}
