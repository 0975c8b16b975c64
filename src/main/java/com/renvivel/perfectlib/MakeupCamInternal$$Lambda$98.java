/*
 * RxJava Consumer that casts each received value to Throwable and passes it, with the
 * ApplyCallback given to create, to MakeupCamInternal.onApplyError. It is distinct from
 * $$Lambda$94, which routes to onApplyRequestError.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$98 implements io.reactivex.functions.Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private MakeupCamInternal$$Lambda$98(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    @Override
    public void accept(Object obj) {
        MakeupCamInternal.onApplyError(this.applyCallback, (Throwable) obj);
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$98(applyCallback);
    }
}
