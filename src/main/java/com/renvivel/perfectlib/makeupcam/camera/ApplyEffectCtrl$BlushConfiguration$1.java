/*
 * Runnable that, once run, applies a color chosen when it was built to the owning
 * BlushConfiguration.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$BlushConfiguration$1 implements Runnable {
    private final ApplyEffectCtrl.BlushConfiguration this$0;
    private final ApplyEffectCtrl.ConfigurationBuilder val$builder;
    private final int val$index;
    private final YMKPrimitiveData.MakeupColor val$color;

    public ApplyEffectCtrl$BlushConfiguration$1(ApplyEffectCtrl.BlushConfiguration blushConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor) {
        this.this$0 = blushConfiguration;
        this.val$builder = configurationBuilder;
        this.val$index = i;
        this.val$color = makeupColor;
    }

    @Override
    public void run() {
        // The color is bound at construction, so a later run still applies that color even if the
        // caller has since picked another one.
        this.this$0.applyColor(this.val$color);
    }
}
