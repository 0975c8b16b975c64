package com.renvivel.perfectlib;

/**
 * Shared instance with no state. It maps each event data item to its key through toEventKey.
 */
final class MakeupCamInternal$$Lambda$129 implements Functions.Function5 {
    private static final MakeupCamInternal$$Lambda$129 instance = new MakeupCamInternal$$Lambda$129();

    public static Functions.Function5 instance() {
        return instance;
    }

    private MakeupCamInternal$$Lambda$129() {
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.toEventKey((MakeupCamInternal.ConfigureData.EventData) obj);
    }
}
