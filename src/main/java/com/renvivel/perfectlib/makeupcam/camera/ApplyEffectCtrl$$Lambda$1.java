package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

/**
 * Keeps a BeautyMode only when the captured controller reports that mode enabled; an input that is
 * not a BeautyMode throws ClassCastException.
 */
final /* synthetic */ class ApplyEffectCtrl$$Lambda$1 implements com.google.common.base.Predicate {
    private final ApplyEffectCtrl arg$1;

    private ApplyEffectCtrl$$Lambda$1(ApplyEffectCtrl applyEffectCtrl) {
        this.arg$1 = applyEffectCtrl;
    }

    public static com.google.common.base.Predicate lambdaFactory$(ApplyEffectCtrl applyEffectCtrl) {
        return new ApplyEffectCtrl$$Lambda$1(applyEffectCtrl);
    }

    @Override
    public final boolean apply(Object obj) {
        return this.arg$1.isModeEnabled((BeautyMode) obj);
    }
}
