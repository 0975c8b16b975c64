/*
 * RxJava Action with no captured state. Its single shared instance calls
 * ApplyEffectUtility.logTransformEnd each time run() is invoked, and no argument is passed
 * through.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ApplyEffectUtility$$Lambda$42 implements io.reactivex.functions.Action {
    private static final ApplyEffectUtility$$Lambda$42 INSTANCE = new ApplyEffectUtility$$Lambda$42();

    public static io.reactivex.functions.Action get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$42() {
    }

    @Override
    public void run() {
        ApplyEffectUtility.logTransformEnd();
    }
}
