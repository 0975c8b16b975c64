/*
 * A Callable that returns MakeupCamInternal.access$lambda$6 for five captured values: the
 * instance, two booleans, a List and a FunStickerActionHintCallback. Nothing is computed until
 * call runs, and each call repeats the forwarded call with the same values.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$57 implements Callable {
    private final MakeupCamInternal arg$1;
    private final boolean arg$2;
    /**
     * arg$2 and arg$3 are both boolean, so a swap would compile silently; keep their order the
     * same through the constructor, lambdaFactory$ and call.
     */
    private final boolean arg$3;
    private final List arg$4;
    private final VtoApplier.FunStickerActionHintCallback arg$5;

    private MakeupCamInternal$$Lambda$57(MakeupCamInternal makeupCamInternal, boolean z, boolean z2, List list, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = z;
        this.arg$3 = z2;
        this.arg$4 = list;
        this.arg$5 = funStickerActionHintCallback;
    }

    public static Callable lambdaFactory$(MakeupCamInternal makeupCamInternal, boolean z, boolean z2, List list, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$57(makeupCamInternal, z, z2, list, funStickerActionHintCallback);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        return MakeupCamInternal.access$lambda$6(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
