/*
 * An RxJava Action whose run calls MakeupCamInternal.lambda$null$1 with the ApplyCallback captured
 * by lambdaFactory$. Each run repeats that call.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$68 implements io.reactivex.functions.Action {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$68(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static io.reactivex.functions.Action lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$68(applyCallback);
    }

    @Override // io.reactivex.functions.Action
    public void run() {
        MakeupCamInternal.lambda$null$1(this.arg$1);
    }
}
