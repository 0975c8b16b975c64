package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$71 implements tk.e_2 {
    private static final MakeupCamInternal$$Lambda$71 instance = new MakeupCamInternal$$Lambda$71();

    private MakeupCamInternal$$Lambda$71() {
    }

    public static tk.e_2 lambdaFactory$() {
        return instance;
    }

    @Override // tk.e_2
    public Object apply(Object obj) {
        // The value must be an EffectId or the cast throws.
        return MakeupCamInternal.toEffectKey((EffectId) obj);
    }
}
