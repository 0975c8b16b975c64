/*
 * Function whose apply ignores its input. It returns ApplyEffectUtility.passThroughProtocol for
 * the SkuDataForProtocol captured in of(), so every item is replaced by what that call returns for
 * the same protocol.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ApplyEffectUtility$$Lambda$66 implements io.reactivex.functions.Function {
    private final SkuDataForProtocol protocol;

    public static io.reactivex.functions.Function of(SkuDataForProtocol protocol) {
        return new ApplyEffectUtility$$Lambda$66(protocol);
    }

    private ApplyEffectUtility$$Lambda$66(SkuDataForProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.passThroughProtocol(this.protocol);
    }
}
