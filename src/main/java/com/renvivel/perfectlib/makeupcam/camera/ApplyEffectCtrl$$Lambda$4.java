/*
 * Provides one shared RxJava Function that passes each incoming List to
 * ApplyEffectCtrl.getFirstElement and returns its result.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class ApplyEffectCtrl$$Lambda$4 implements Function {
    /**
     * The function holds no state, so this one instance is handed out by every factory call.
     */
    private static final ApplyEffectCtrl$$Lambda$4 instance = new ApplyEffectCtrl$$Lambda$4();

    private ApplyEffectCtrl$$Lambda$4() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ApplyEffectCtrl.getFirstElement((List) obj);
    }
}
