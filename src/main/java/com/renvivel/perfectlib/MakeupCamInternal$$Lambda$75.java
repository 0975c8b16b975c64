/*
 * RxJava Consumer that hands each received value, cast to Runnable, to runOnGLThread of the
 * MakeupCam given to create. A value that is not a Runnable fails the cast before anything is
 * handed over.
 */
package com.renvivel.perfectlib;

final class MakeupCamInternal$$Lambda$75 implements io.reactivex.functions.Consumer {
    private final com.renvivel.perfectlib.makeupcam.camera.MakeupCam makeupCam;

    private MakeupCamInternal$$Lambda$75(com.renvivel.perfectlib.makeupcam.camera.MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
    }

    @Override
    public void accept(Object obj) {
        this.makeupCam.runOnGLThread((Runnable) obj);
    }

    public static io.reactivex.functions.Consumer create(com.renvivel.perfectlib.makeupcam.camera.MakeupCam makeupCam) {
        return new MakeupCamInternal$$Lambda$75(makeupCam);
    }
}
