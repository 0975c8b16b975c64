/*
 * Adapts a task id, a list and an EffectConfig into an RxJava Function that calls
 * PhotoMakeupInternal.applySkusWithConfig on the captured instance.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class PhotoMakeupInternal$$Lambda$30 implements io.reactivex.functions.Function {
    private final PhotoMakeupInternal internal;
    private final int taskId;
    private final List list;
    private final EffectConfig config;

    private PhotoMakeupInternal$$Lambda$30(PhotoMakeupInternal photoMakeupInternal, int i, List list, EffectConfig effectConfig) {
        this.internal = photoMakeupInternal;
        this.taskId = i;
        this.list = list;
        this.config = effectConfig;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal, int i, List list, EffectConfig effectConfig) {
        return new PhotoMakeupInternal$$Lambda$30(photoMakeupInternal, i, list, effectConfig);
    }

    @Override
    public Object apply(Object obj) {
        // The incoming value is ignored, so the result depends only on the four values captured at
        // creation, and each emission repeats the same call with the same arguments.
        return PhotoMakeupInternal.applySkusWithConfig(this.internal, this.taskId, this.list, this.config);
    }
}
