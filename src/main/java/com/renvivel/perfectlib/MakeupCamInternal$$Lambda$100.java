/*
 * Routes an error signal to an intensities callback: create captures the
 * VtoApplier.IntensitiesCallback, and each accept casts the received object to Throwable and hands
 * both to MakeupCamInternal.notifyIntensitiesError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class MakeupCamInternal$$Lambda$100 implements Consumer {
    private final VtoApplier.IntensitiesCallback intensitiesCallback;

    public static Consumer create(VtoApplier.IntensitiesCallback intensitiesCallback) {
        return new MakeupCamInternal$$Lambda$100(intensitiesCallback);
    }

    private MakeupCamInternal$$Lambda$100(VtoApplier.IntensitiesCallback intensitiesCallback) {
        this.intensitiesCallback = intensitiesCallback;
    }

    @Override
    public final void accept(Object obj) {
        // A value that is not a Throwable fails this cast with ClassCastException before the
        // callback is reached.
        MakeupCamInternal.notifyIntensitiesError(this.intensitiesCallback, (Throwable) obj);
    }
}
