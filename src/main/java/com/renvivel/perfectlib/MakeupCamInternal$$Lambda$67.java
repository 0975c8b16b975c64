/*
 * A Callable that returns MakeupCamInternal.access$lambda$2 for eight captured values: the
 * instance, an int, a boolean, two Lists, two more ints and a FunStickerActionHintCallback.
 * Nothing is computed until call runs.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$67 implements Callable {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final boolean arg$3;
    private final List arg$4;
    /**
     * arg$4 and arg$5 share the type List, and arg$2, arg$6 and arg$7 share int. Swapping values
     * within either group compiles silently, so the order must match in the constructor,
     * lambdaFactory$ and call.
     */
    private final List arg$5;
    private final int arg$6;
    private final int arg$7;
    private final VtoApplier.FunStickerActionHintCallback arg$8;

    private MakeupCamInternal$$Lambda$67(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, List list2, int i2, int i3, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = z;
        this.arg$4 = list;
        this.arg$5 = list2;
        this.arg$6 = i2;
        this.arg$7 = i3;
        this.arg$8 = funStickerActionHintCallback;
    }

    public static Callable lambdaFactory$(MakeupCamInternal makeupCamInternal, int i, boolean z, List list, List list2, int i2, int i3, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new MakeupCamInternal$$Lambda$67(makeupCamInternal, i, z, list, list2, i2, i3, funStickerActionHintCallback);
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        // Both Lists are held by reference, so changes made to them after construction are visible
        // here.
        return MakeupCamInternal.access$lambda$2(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8);
    }
}
