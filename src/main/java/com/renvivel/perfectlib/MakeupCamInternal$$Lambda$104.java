/*
 * Delivers reshape intensity results: create captures a VtoApplier.ReshapeIntensitiesCallback, and
 * accept casts each received object to a raw Map and passes it with the callback to
 * MakeupCamInternal.notifyReshapeIntensities.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class MakeupCamInternal$$Lambda$104 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback;

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new MakeupCamInternal$$Lambda$104(reshapeIntensitiesCallback);
    }

    private MakeupCamInternal$$Lambda$104(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.reshapeIntensitiesCallback = reshapeIntensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        // The raw Map cast checks only the container type; key and value types are not checked
        // here, and a non-Map value throws ClassCastException.
        MakeupCamInternal.notifyReshapeIntensities(this.reshapeIntensitiesCallback, (Map) obj);
    }
}
