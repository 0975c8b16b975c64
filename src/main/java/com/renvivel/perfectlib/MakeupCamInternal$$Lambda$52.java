/*
 * A Function whose apply returns MakeupCamInternal.lambda$null$11 for four values captured at
 * construction: the instance, an int, a List and an EffectConfig.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$52 implements io.reactivex.functions.Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    /**
     * Only the reference to the List is kept. If its owner changes the list after lambdaFactory$
     * is called, apply sees those changes.
     */
    private final List arg$3;
    private final EffectConfig arg$4;

    private MakeupCamInternal$$Lambda$52(MakeupCamInternal makeupCamInternal, int i, List list, EffectConfig effectConfig) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = list;
        this.arg$4 = effectConfig;
    }

    public static io.reactivex.functions.Function lambdaFactory$(MakeupCamInternal makeupCamInternal, int i, List list, EffectConfig effectConfig) {
        // Each call builds a new instance, so values captured by earlier calls are not
        // overwritten.
        return new MakeupCamInternal$$Lambda$52(makeupCamInternal, i, list, effectConfig);
    }

    // The incoming value is ignored; only the captured values are used.
    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.lambda$null$11(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
