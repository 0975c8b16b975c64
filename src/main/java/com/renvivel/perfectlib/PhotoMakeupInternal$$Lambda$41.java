/*
 * Callable that defers PhotoMakeupInternal.applyInvalidConfigs on the captured instance until
 * call() is invoked, and returns that method's result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class PhotoMakeupInternal$$Lambda$41 implements Callable {
    private final PhotoMakeupInternal internal;

    private PhotoMakeupInternal$$Lambda$41(PhotoMakeupInternal photoMakeupInternal) {
        this.internal = photoMakeupInternal;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$41(photoMakeupInternal);
    }

    @Override
    public Object call() {
        return PhotoMakeupInternal.applyInvalidConfigs(this.internal);
    }
}
