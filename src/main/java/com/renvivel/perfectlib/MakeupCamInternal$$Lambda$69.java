/*
 * Receives an emitted value in accept, casts it to Throwable and passes it with the captured
 * ApplyCallback to the two-argument MakeupCamInternal.lambda$null$2.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$69 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$69(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$69(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The argument types select this overload, not the one-argument one used by
        // MakeupCamInternal$$Lambda$63.
        MakeupCamInternal.lambda$null$2(this.arg$1, (Throwable) obj);
    }
}
