/*
 * Holds a BronzerConfiguration, a ConfigurationBuilder and an index so that the static
 * BronzerConfiguration.applyConfiguration can be run at a later point as a plain Runnable.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$BronzerConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.BronzerConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$BronzerConfiguration$$Lambda$1(ApplyEffectCtrl.BronzerConfiguration bronzerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = bronzerConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    /**
     * Returns a fresh Runnable on each call because the bound values differ from one call to the
     * next.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.BronzerConfiguration bronzerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$BronzerConfiguration$$Lambda$1(bronzerConfiguration, configurationBuilder, i);
    }

    @Override
    public final void run() {
        // The index is an int copied at creation, so later changes to the caller's variable do not
        // alter what this run passes on.
        ApplyEffectCtrl.BronzerConfiguration.applyConfiguration(this.arg$1, this.arg$2, this.arg$3);
    }
}
