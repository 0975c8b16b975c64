package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$$Lambda$2 implements com.google.common.base.Function {
    /**
     * Nothing is captured, so this one shared instance serves every caller.
     */
    private static final ApplyEffectCtrl$$Lambda$2 instance = new ApplyEffectCtrl$$Lambda$2();

    private ApplyEffectCtrl$$Lambda$2() {
    }

    public static com.google.common.base.Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // Maps an effect to its type; a non-Effect input throws ClassCastException.
        return ((YMKPrimitiveData.Effect) obj).getEffectType();
    }
}
