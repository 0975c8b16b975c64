package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Callable bound to one PhotoMakeupInternal instance. Each call returns whatever readReshapeIntensities
 * produces for that instance.
 */
final class PhotoMakeupInternal$$Lambda$82 implements Callable {
    private final PhotoMakeupInternal photoMakeupInternal;

    private PhotoMakeupInternal$$Lambda$82(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$82(photoMakeupInternal);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.readReshapeIntensities(this.photoMakeupInternal);
    }
}
