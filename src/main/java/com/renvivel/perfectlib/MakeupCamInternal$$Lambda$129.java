/*
 * Stateless RxJava function that turns each ConfigureData.EventData into the value
 * MakeupCamInternal.toEventKey returns for it.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$129 implements io.reactivex.functions.Function {
    /**
     * One shared instance is enough because apply depends only on its argument.
     */
    private static final MakeupCamInternal$$Lambda$129 instance = new MakeupCamInternal$$Lambda$129();

    public static io.reactivex.functions.Function instance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$129() {
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.toEventKey((MakeupCamInternal.ConfigureData.EventData) obj);
    }
}
