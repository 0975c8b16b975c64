package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$58 implements tk.d_2 {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$58(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static tk.d_2 lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$58(applyCallback);
    }

    @Override // tk.d_2
    public void accept(Object obj) {
        // The accepted value is ignored; this one-argument lambda$null$3 is not the overload that
        // takes a Throwable.
        MakeupCamInternal.lambda$null$3(this.arg$1);
    }
}
