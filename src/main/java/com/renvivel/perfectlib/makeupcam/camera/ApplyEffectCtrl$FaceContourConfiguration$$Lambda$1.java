/*
 * Runnable that binds a FaceContourConfiguration, a ConfigurationBuilder, an index and a
 * FaceContourPayload, and when run passes them unchanged to the static
 * FaceContourConfiguration.prepareWithPayload.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$FaceContourConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.FaceContourConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;
    /**
     * The payload is a reference, so whatever state it holds when run is called is what
     * prepareWithPayload receives.
     */
    private final FaceContourPayload arg$4;

    private ApplyEffectCtrl$FaceContourConfiguration$$Lambda$1(ApplyEffectCtrl.FaceContourConfiguration faceContourConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, FaceContourPayload faceContourPayload) {
        this.arg$1 = faceContourConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
        this.arg$4 = faceContourPayload;
    }

    /**
     * Each call returns a distinct Runnable, so several payloads can be queued without overwriting
     * one another.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.FaceContourConfiguration faceContourConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, FaceContourPayload faceContourPayload) {
        return new ApplyEffectCtrl$FaceContourConfiguration$$Lambda$1(faceContourConfiguration, configurationBuilder, i, faceContourPayload);
    }

    @Override
    public final void run() {
        // Argument order matches lambdaFactory$, so a change to prepareWithPayload's parameters
        // must be reflected in both places.
        ApplyEffectCtrl.FaceContourConfiguration.prepareWithPayload(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
