package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for buildIntensityConfigurationBuilders with the captured instance and Map. The map is held by reference, so
 * changes made to it before call are seen.
 */
final class PhotoMakeupInternal$$Lambda$65 implements Callable {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final Map intensities;

    private PhotoMakeupInternal$$Lambda$65(PhotoMakeupInternal photoMakeupInternal, Map intensities) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.intensities = intensities;
    }

    public static Callable create(PhotoMakeupInternal photoMakeupInternal, Map intensities) {
        return new PhotoMakeupInternal$$Lambda$65(photoMakeupInternal, intensities);
    }

    @Override
    public final Object call() {
        return PhotoMakeupInternal.buildIntensityConfigurationBuilders(this.photoMakeupInternal, this.intensities);
    }
}
