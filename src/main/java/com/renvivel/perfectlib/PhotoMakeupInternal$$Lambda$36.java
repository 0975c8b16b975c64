/*
 * Callable that defers PhotoMakeupInternal.applyConfigList on the captured instance and list, so
 * the work happens only when call() is invoked.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$36 implements Callable {
    private final PhotoMakeupInternal internal;
    private final List list;

    private PhotoMakeupInternal$$Lambda$36(PhotoMakeupInternal photoMakeupInternal, List list) {
        this.internal = photoMakeupInternal;
        this.list = list;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, List list) {
        return new PhotoMakeupInternal$$Lambda$36(photoMakeupInternal, list);
    }

    @Override
    public Object call() {
        // Only the list reference is stored, so changes made to that list after create() are
        // visible when this call runs.
        return PhotoMakeupInternal.applyConfigList(this.internal, this.list);
    }
}
