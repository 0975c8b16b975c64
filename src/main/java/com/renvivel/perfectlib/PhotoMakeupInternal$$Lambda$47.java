/*
 * RxJava Function that takes an Iterable from upstream and passes it, with the captured task id,
 * flag, list and FunStickerActionHintCallback, to PhotoMakeupInternal.applyEffectsWithFlag.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$47 implements io.reactivex.functions.Function {
    private final PhotoMakeupInternal internal;
    private final int taskId;
    /**
     * Passed through unchanged; its effect is decided inside applyEffectsWithFlag.
     */
    private final boolean flag;
    private final List list;
    private final VtoApplier.FunStickerActionHintCallback callback;

    private PhotoMakeupInternal$$Lambda$47(PhotoMakeupInternal photoMakeupInternal, int i, boolean flag, List list, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.internal = photoMakeupInternal;
        this.taskId = i;
        this.flag = flag;
        this.list = list;
        this.callback = funStickerActionHintCallback;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal, int i, boolean flag, List list, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new PhotoMakeupInternal$$Lambda$47(photoMakeupInternal, i, flag, list, funStickerActionHintCallback);
    }

    @Override
    public Object apply(Object obj) {
        // Only the Iterable changes between calls; the other arguments are fixed by create(). The
        // order is instance, task id, flag, list, callback, then the Iterable, and a non-Iterable
        // input throws ClassCastException.
        return PhotoMakeupInternal.applyEffectsWithFlag(this.internal, this.taskId, this.flag, this.list, this.callback, (Iterable) obj);
    }
}
