/*
 * Runnable that, once run, applies a color bound at creation to the owning
 * FoundationConfiguration.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$FoundationConfiguration$1 implements Runnable {
    private final ApplyEffectCtrl.FoundationConfiguration this$0;
    private final ApplyEffectCtrl.ConfigurationBuilder val$builder;
    private final YMKPrimitiveData.MakeupColor val$color;

    public ApplyEffectCtrl$FoundationConfiguration$1(ApplyEffectCtrl.FoundationConfiguration foundationConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, YMKPrimitiveData.MakeupColor makeupColor) {
        this.this$0 = foundationConfiguration;
        this.val$builder = configurationBuilder;
        this.val$color = makeupColor;
    }

    @Override
    public void run() {
        // No index is bound here, so only the color bound at construction reaches the
        // configuration.
        this.this$0.applyColor(this.val$color);
    }
}
