/*
 * Provides a single shared Guava Function that converts each MakeupColor it receives through
 * HairDyeSettingHelper.convertColor.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1 implements com.google.common.base.Function {
    /**
     * Holds no state, so one instance is reused for every factory call.
     */
    private static final ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1 instance = new ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1();

    private ApplyEffectCtrl$HairDyeSettingHelper$$Lambda$1() {
    }

    public static com.google.common.base.Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        // An input that is not a MakeupColor throws ClassCastException at the cast.
        return ApplyEffectCtrl.HairDyeSettingHelper.convertColor((YMKPrimitiveData.MakeupColor) obj);
    }
}
