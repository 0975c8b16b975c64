package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Success consumer. The received object must be a Map, and it goes with the captured
 * ReshapeIntensitiesCallback to onGetReshapeIntensitiesSuccess.
 */
final class PhotoMakeupInternal$$Lambda$84 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback;

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new PhotoMakeupInternal$$Lambda$84(reshapeIntensitiesCallback);
    }

    private PhotoMakeupInternal$$Lambda$84(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.reshapeIntensitiesCallback = reshapeIntensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        PhotoMakeupInternal.onGetReshapeIntensitiesSuccess(this.reshapeIntensitiesCallback, (Map) obj);
    }
}
