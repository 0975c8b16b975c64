package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

final class MakeupCamInternal$$Lambda$70 implements tk.c_2 {
    private static final MakeupCamInternal$$Lambda$70 instance = new MakeupCamInternal$$Lambda$70();

    private MakeupCamInternal$$Lambda$70() {
    }

    public static tk.c_2 lambdaFactory$() {
        return instance;
    }

    // Only the first value is used.
    @Override // tk.c_2
    public Object apply(Object obj, Object obj2) {
        // The first value must be an ApplyEffectCtrl.Configuration or the cast throws.
        return MakeupCamInternal.configurationKey((ApplyEffectCtrl.Configuration) obj);
    }
}
