/*
 * Runnable that, when run, calls the static EarringsConfiguration.applyBundles on the
 * configuration it was built with.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$EarringsConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.EarringsConfiguration arg$1;

    private ApplyEffectCtrl$EarringsConfiguration$$Lambda$1(ApplyEffectCtrl.EarringsConfiguration earringsConfiguration) {
        this.arg$1 = earringsConfiguration;
    }

    /**
     * Only the configuration is bound; no other value is fixed at creation.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.EarringsConfiguration earringsConfiguration) {
        return new ApplyEffectCtrl$EarringsConfiguration$$Lambda$1(earringsConfiguration);
    }

    @Override
    public final void run() {
        ApplyEffectCtrl.EarringsConfiguration.applyBundles(this.arg$1);
    }
}
