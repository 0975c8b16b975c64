/*
 * Maps an Iterable through MakeupCamInternal.lambda$null$4. The call also receives six captured
 * values: the instance, an int, a boolean, a List, two more ints and a
 * FunStickerActionHintCallback. apply returns the result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class MakeupCamInternal$$Lambda$66 implements io.reactivex.functions.Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final boolean arg$3;
    private final List arg$4;
    private final int arg$5;
    private final int arg$6;
    /**
     * arg$2, arg$5 and arg$6 are all int, so swapping any of them compiles silently; keep the same
     * order in the constructor, lambdaFactory$ and apply.
     */
    private final VtoApplier.FunStickerActionHintCallback arg$7;

    private MakeupCamInternal$$Lambda$66(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, int i2, int i3, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = z;
        this.arg$4 = list;
        this.arg$5 = i2;
        this.arg$6 = i3;
        this.arg$7 = funStickerActionHintCallback;
    }

    public static io.reactivex.functions.Function lambdaFactory$(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, int i2, int i3, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$66(makeupCamInternal, i, z, list, i2, i3, funStickerActionHintCallback);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The incoming value is cast to Iterable and passed last. These argument types select the
        // eight-argument lambda$null$4, not the two-argument one used by
        // MakeupCamInternal$$Lambda$59.
        return MakeupCamInternal.lambda$null$4(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, (Iterable) obj);
    }
}
