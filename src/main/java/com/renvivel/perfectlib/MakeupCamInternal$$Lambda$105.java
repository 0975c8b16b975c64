/*
 * Routes a failure to a VtoApplier.ReshapeIntensitiesCallback: accept casts the received object to
 * Throwable and passes it, together with the callback captured by create, to
 * MakeupCamInternal.notifyReshapeIntensitiesError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$105 implements Consumer {
    private final VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback;

    public static Consumer create(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        return new MakeupCamInternal$$Lambda$105(reshapeIntensitiesCallback);
    }

    private MakeupCamInternal$$Lambda$105(VtoApplier.ReshapeIntensitiesCallback reshapeIntensitiesCallback) {
        this.reshapeIntensitiesCallback = reshapeIntensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        // Anything other than a Throwable fails the cast with ClassCastException before the
        // callback is reached.
        MakeupCamInternal.notifyReshapeIntensitiesError(this.reshapeIntensitiesCallback, (Throwable) obj);
    }
}
