/*
 * Guava AsyncFunction that applies a Configuration through the captured MakeupCam and returns its
 * ListenableFuture, so it can be chained after a future that yields a Configuration, for example
 * with Futures.transformAsync.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.MakeupCam;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class MakeupCamInternal$$Lambda$148 implements AsyncFunction {
    private final MakeupCam cam;

    private MakeupCamInternal$$Lambda$148(MakeupCam makeupCam) {
        this.cam = makeupCam;
    }

    public static AsyncFunction create(MakeupCam makeupCam) {
        return new MakeupCamInternal$$Lambda$148(makeupCam);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The returned future comes straight from MakeupCam, so its completion and failure are
        // whatever applyConfiguration reports.
        return this.cam.applyConfiguration((ApplyEffectCtrl.Configuration) obj);
    }
}
