/*
 * RxJava Consumer that casts each received value to Throwable and reports it through
 * MakeupCamInternal.onApplyRequestError to the captured ApplyCallback. $$Lambda$98 reports
 * Throwables for the same callback type through onApplyError instead.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$94 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private MakeupCamInternal$$Lambda$94(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onApplyRequestError(this.applyCallback, (Throwable) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$94(applyCallback);
    }
}
