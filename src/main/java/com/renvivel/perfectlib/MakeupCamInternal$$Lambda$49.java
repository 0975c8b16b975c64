/*
 * Receives an emitted value in accept, casts it to Throwable and passes it to
 * MakeupCamInternal.lambda$null$16. The captured ImmutableList and ApplyCallback go first, and
 * both are fixed when lambdaFactory$ builds the instance.
 */
package com.renvivel.perfectlib;

import com.google.common.collect.ImmutableList;

final class MakeupCamInternal$$Lambda$49 implements io.reactivex.functions.Consumer {
    private final ImmutableList arg$1;
    private final VtoApplier.ApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$49(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = immutableList;
        this.arg$2 = applyCallback;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$49(immutableList, applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // A value that is not a Throwable makes this cast throw ClassCastException.
        MakeupCamInternal.lambda$null$16(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
