/*
 * Holds a LipLinerConfiguration, a ConfigurationBuilder and an index so that the static
 * LipLinerConfiguration.runPrepare can be run later as a plain Runnable.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.LipLinerConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1(ApplyEffectCtrl.LipLinerConfiguration lipLinerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = lipLinerConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    /**
     * Each call builds a new Runnable, so two pending runs never share bound values.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.LipLinerConfiguration lipLinerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$LipLinerConfiguration$$Lambda$1(lipLinerConfiguration, configurationBuilder, i);
    }

    @Override
    public final void run() {
        // The index was copied when the Runnable was built, while the builder is a reference whose
        // contents are read only at run time.
        ApplyEffectCtrl.LipLinerConfiguration.runPrepare(this.arg$1, this.arg$2, this.arg$3);
    }
}
