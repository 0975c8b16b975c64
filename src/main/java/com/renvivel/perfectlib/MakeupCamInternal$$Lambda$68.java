package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$68 implements tk.a_2 {
    private final VtoApplier.ApplyCallback arg$1;

    private MakeupCamInternal$$Lambda$68(VtoApplier.ApplyCallback applyCallback) {
        this.arg$1 = applyCallback;
    }

    public static tk.a_2 lambdaFactory$(VtoApplier.ApplyCallback applyCallback) {
        return new MakeupCamInternal$$Lambda$68(applyCallback);
    }

    @Override // tk.a_2
    public void run() {
        // Takes no input; each run calls lambda$null$1 again with the same callback.
        MakeupCamInternal.lambda$null$1(this.arg$1);
    }
}
