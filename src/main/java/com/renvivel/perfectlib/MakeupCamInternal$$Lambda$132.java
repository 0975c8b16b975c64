package com.renvivel.perfectlib;

/**
 * Applies configureAt to each ConfigureData, using the instance and sub mode fixed when this
 * function was created.
 */
final class MakeupCamInternal$$Lambda$132 implements Functions.Function5 {
    private final MakeupCamInternal internal;
    private final int subMode;

    public static Functions.Function5 create(MakeupCamInternal makeupCamInternal, int i) {
        return new MakeupCamInternal$$Lambda$132(makeupCamInternal, i);
    }

    private MakeupCamInternal$$Lambda$132(MakeupCamInternal makeupCamInternal, int i) {
        this.internal = makeupCamInternal;
        this.subMode = i;
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.configureAt(this.internal, this.subMode, (MakeupCamInternal.ConfigureData) obj);
    }
}
