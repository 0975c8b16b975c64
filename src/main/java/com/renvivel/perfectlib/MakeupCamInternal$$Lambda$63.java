/*
 * Turns any emission into a call of the one-argument MakeupCamInternal.lambda$null$2 with the
 * captured ApplyCallback.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$63 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$63(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$63(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The emitted value is discarded. The two-argument overload taking a Throwable is the one
        // MakeupCamInternal$$Lambda$69 uses.
        MakeupCamInternal.lambda$null$2(this.arg$1);
    }
}
