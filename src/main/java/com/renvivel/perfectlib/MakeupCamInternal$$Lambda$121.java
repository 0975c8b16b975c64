/*
 * Singleton RxJava Function that casts its input to VtoSetting and returns the result of
 * MakeupCamInternal.mapVtoSetting; no state is captured, so one instance is reused.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$121 implements Function {
    private static final MakeupCamInternal$$Lambda$121 instance = new MakeupCamInternal$$Lambda$121();

    public static Function getInstance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$121() {
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.mapVtoSetting((VtoSetting) obj);
    }
}
