package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Success consumer. The received object must be a Map, or the cast throws, and it goes with the
 * captured IntensitiesCallback to onGetIntensitiesSuccess.
 */
final class PhotoMakeupInternal$$Lambda$79 implements Consumer {
    private final VtoApplier.IntensitiesCallback intensitiesCallback;

    public static Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$79(intensitiesCallback);
    }

    private PhotoMakeupInternal$$Lambda$79(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.intensitiesCallback = intensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onGetIntensitiesSuccess(this.intensitiesCallback, (Map) obj);
    }
}
