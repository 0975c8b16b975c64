/*
 * Turns any emission into a call of MakeupCamInternal.notifyApplyCallback with the ApplyCallback
 * captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$53 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$53(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$53(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The emitted value is discarded, so every emission, whatever its type, triggers the same
        // notification.
        MakeupCamInternal.notifyApplyCallback(this.arg$1);
    }
}
