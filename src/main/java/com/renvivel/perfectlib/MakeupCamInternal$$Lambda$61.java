package com.renvivel.perfectlib;

import java.util.List;

/**
 * Captures nothing, so this single instance is always returned.
 */
final class MakeupCamInternal$$Lambda$61 implements tk.e_2 {
    private static final MakeupCamInternal$$Lambda$61 instance = new MakeupCamInternal$$Lambda$61();

    private MakeupCamInternal$$Lambda$61() {
    }

    public static tk.e_2 lambdaFactory$() {
        return instance;
    }

    @Override // tk.e_2
    public Object apply(Object obj) {
        // The value must be a List or the cast throws.
        return MakeupCamInternal.toProductIds((List) obj);
    }
}
