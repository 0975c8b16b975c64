/*
 * Wraps MakeupCamInternal.callCameraTask as a Callable so it can be handed to code that runs it
 * later; each call() passes the captured MakeupCamInternal and returns the method's result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class MakeupCamInternal$$Lambda$102 implements Callable {
    private final MakeupCamInternal makeupCamInternal;

    private MakeupCamInternal$$Lambda$102(MakeupCamInternal makeupCamInternal) {
        this.makeupCamInternal = makeupCamInternal;
    }

    /**
     * Each call builds a new wrapper bound to the given instance.
     */
    public static Callable create(MakeupCamInternal makeupCamInternal) {
        return new MakeupCamInternal$$Lambda$102(makeupCamInternal);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.callCameraTask(this.makeupCamInternal);
    }
}
