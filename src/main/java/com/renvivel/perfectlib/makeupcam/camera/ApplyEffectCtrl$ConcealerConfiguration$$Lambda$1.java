/*
 * Holds a ConcealerConfiguration, a ConfigurationBuilder and an index so that the static
 * ConcealerConfiguration.applyConfiguration can be run later as a plain Runnable.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.ConcealerConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;

    private ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1(ApplyEffectCtrl.ConcealerConfiguration concealerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.arg$1 = concealerConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
    }

    /**
     * Each call builds a new Runnable, so two pending runs never share bound values.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.ConcealerConfiguration concealerConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        return new ApplyEffectCtrl$ConcealerConfiguration$$Lambda$1(concealerConfiguration, configurationBuilder, i);
    }

    @Override
    public final void run() {
        // The index was copied when the Runnable was built, while the builder is a reference whose
        // contents are read only at run time.
        ApplyEffectCtrl.ConcealerConfiguration.applyConfiguration(this.arg$1, this.arg$2, this.arg$3);
    }
}
