/*
 * Receives an emitted value in accept, casts it to Throwable and passes it to
 * MakeupCamInternal.lambda$null$5, after the captured List and ApplyCallback.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$54 implements io.reactivex.functions.Consumer {
    private final List arg$1;
    private final VtoApplier.ApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$54(List list, VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = list;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(List list, VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$54(list, applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // A value that is not a Throwable makes this cast throw ClassCastException.
        MakeupCamInternal.lambda$null$5(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
