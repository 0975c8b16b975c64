package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for buildReshapeConfiguration with the captured instance and Map. The map is held by reference, so
 * changes made to it before call are seen.
 */
final class PhotoMakeupInternal$$Lambda$73 implements Callable {
    private final PhotoMakeupInternal arg$1;
    private final Map arg$2;

    private PhotoMakeupInternal$$Lambda$73(PhotoMakeupInternal photoMakeupInternal, Map map) {
        this.arg$1 = photoMakeupInternal;
        this.arg$2 = map;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, Map map) {
        return new PhotoMakeupInternal$$Lambda$73(photoMakeupInternal, map);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.buildReshapeConfiguration(this.arg$1, this.arg$2);
    }
}
