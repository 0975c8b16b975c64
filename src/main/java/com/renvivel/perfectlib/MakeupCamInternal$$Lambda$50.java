package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$50 implements tk.e_2 {
    /**
     * Captures nothing, so every lambdaFactory$ call returns this one shared instance.
     */
    private static final MakeupCamInternal$$Lambda$50 instance = new MakeupCamInternal$$Lambda$50();

    private MakeupCamInternal$$Lambda$50() {
    }

    public static tk.e_2 lambdaFactory$() {
        return instance;
    }

    @Override // tk.e_2
    public Object apply(Object obj) {
        // The value must be a VtoSetting or the cast throws.
        return MakeupCamInternal.access$lambda$4((VtoSetting) obj);
    }
}
