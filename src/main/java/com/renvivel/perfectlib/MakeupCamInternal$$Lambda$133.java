/*
 * RxJava function whose output does not depend on its input: every call returns
 * MakeupCamInternal.toConfigureResult for the ConfigureData captured at creation.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$133 implements io.reactivex.functions.Function {
    private final MakeupCamInternal.ConfigureData data;

    public static io.reactivex.functions.Function create(MakeupCamInternal.ConfigureData configureData) {
        return new MakeupCamInternal$$Lambda$133(configureData);
    }

    private MakeupCamInternal$$Lambda$133(MakeupCamInternal.ConfigureData configureData) {
        this.data = configureData;
    }

    @Override
    public Object apply(Object obj) {
        // The incoming value only triggers the call, so each emission yields a result for the same
        // captured data.
        return MakeupCamInternal.toConfigureResult(this.data);
    }
}
