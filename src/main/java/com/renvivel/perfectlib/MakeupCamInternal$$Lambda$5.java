/*
 * Adapts MakeupCamInternal.access$lambda$1 to the k_2 interface. apply takes an h_2 and calls
 * access$lambda$1 with the captured instance, int, String and FunStickerActionHintCallback, then
 * that h_2. It returns the j_2 result unchanged.
 */
package com.renvivel.perfectlib;

import rk.h_2;
import rk.j_2;
import rk.k_2;

final class MakeupCamInternal$$Lambda$5 implements k_2 {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final String arg$3;
    private final VtoApplier.FunStickerActionHintCallback arg$4;

    private MakeupCamInternal$$Lambda$5(MakeupCamInternal makeupCamInternal, int i, String str, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = str;
        this.arg$4 = funStickerActionHintCallback;
    }

    public static k_2 lambdaFactory$(MakeupCamInternal makeupCamInternal, int i, String str, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$5(makeupCamInternal, i, str, funStickerActionHintCallback);
    }

    @Override // rk.k_2
    public j_2 apply(h_2 single) {
        // The h_2 argument goes after the four captured values, which matches the parameter order
        // of access$lambda$1.
        return MakeupCamInternal.access$lambda$1(this.arg$1, this.arg$2, this.arg$3, this.arg$4, single);
    }
}
