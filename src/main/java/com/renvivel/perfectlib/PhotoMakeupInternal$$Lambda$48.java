/*
 * Callable that defers PhotoMakeupInternal.collectEffectsWithFlag until call() is invoked,
 * carrying a task id, a flag, two lists and a FunStickerActionHintCallback.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$48 implements Callable {
    private final PhotoMakeupInternal internal;
    private final int taskId;
    private final boolean flag;
    private final List list;
    private final List list2;
    private final VtoApplier.FunStickerActionHintCallback callback;

    /**
     * The parameter names tie list to effectIds and list2 to reshapeEffectIds; they are forwarded
     * in that order, so swapping the assignments would swap their roles in collectEffectsWithFlag.
     */
    private PhotoMakeupInternal$$Lambda$48(PhotoMakeupInternal photoMakeupInternal, int taskId, boolean flag, List effectIds, List reshapeEffectIds, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        this.internal = photoMakeupInternal;
        this.taskId = taskId;
        this.flag = flag;
        this.list = effectIds;
        this.list2 = reshapeEffectIds;
        this.callback = funStickerActionHintCallback;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, int taskId, boolean flag, List effectIds, List reshapeEffectIds, VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        return new PhotoMakeupInternal$$Lambda$48(photoMakeupInternal, taskId, flag, effectIds, reshapeEffectIds, funStickerActionHintCallback);
    }

    @Override
    public Object call() {
        // Arguments follow the static method's order: instance, task id, flag, list, list2,
        // callback. Nothing is computed before this point, so creating the Callable does no work.
        return PhotoMakeupInternal.collectEffectsWithFlag(this.internal, this.taskId, this.flag, this.list, this.list2, this.callback);
    }
}
