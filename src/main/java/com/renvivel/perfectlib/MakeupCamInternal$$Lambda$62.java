/*
 * A Callable that returns MakeupCamInternal.access$lambda$5 for the instance and
 * FunStickerActionHintCallback captured by lambdaFactory$.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$62 implements Callable {
    private final MakeupCamInternal arg$1;
    private final VtoApplier.FunStickerActionHintCallback arg$2;

    private MakeupCamInternal$$Lambda$62(MakeupCamInternal makeupCamInternal, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = funStickerActionHintCallback;
    }

    public static Callable lambdaFactory$(MakeupCamInternal makeupCamInternal, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$62(makeupCamInternal, funStickerActionHintCallback);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Nothing happens until call runs, and every call forwards the same two captured objects.
        return MakeupCamInternal.access$lambda$5(this.arg$1, this.arg$2);
    }
}
