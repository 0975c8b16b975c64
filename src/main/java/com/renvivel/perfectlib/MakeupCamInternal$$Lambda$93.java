/*
 * RxJava Consumer that ignores the emitted value and only calls MakeupCamInternal.onApplySuccess
 * with the ApplyCallback captured by create. The callback is therefore told that an emission
 * arrived, but not what it was.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$93 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private MakeupCamInternal$$Lambda$93(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onApplySuccess(this.applyCallback);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$93(applyCallback);
    }
}
