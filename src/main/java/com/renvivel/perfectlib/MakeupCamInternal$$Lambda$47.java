package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

/**
 * Binds the immutable list and the apply callback that accompany each Throwable handed to accept.
 */
final class MakeupCamInternal$$Lambda$47 implements tk.d_2 {
    private final ImmutableList arg$1;
    private final VtoApplier.ApplyCallback arg$2;

    private MakeupCamInternal$$Lambda$47(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = immutableList;
        this.arg$2 = applyCallback;
    }

    public static tk.d_2 lambdaFactory$(ImmutableList immutableList, VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$47(immutableList, applyCallback);
    }

    @Override // tk.d_2
    public void accept(Object obj) {
        // The value must be a Throwable; it is passed last, after the two captured values.
        MakeupCamInternal.lambda$null$14(this.arg$1, this.arg$2, (Throwable) obj);
    }
}
