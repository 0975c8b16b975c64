/*
 * Runnable that, when run, makes the owning EyeShadowConfiguration apply the builder's setting at
 * a bound index.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeShadowConfiguration$1 implements Runnable {
    private final ApplyEffectCtrl.EyeShadowConfiguration this$0;
    private final ApplyEffectCtrl.ConfigurationBuilder val$builder;
    private final int val$index;

    public ApplyEffectCtrl$EyeShadowConfiguration$1(ApplyEffectCtrl.EyeShadowConfiguration eyeShadowConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.this$0 = eyeShadowConfiguration;
        this.val$builder = configurationBuilder;
        this.val$index = i;
    }

    @Override
    public void run() {
        // The builder reference and index are fixed at creation, but the builder's contents are
        // handed over as they stand when run is called.
        this.this$0.applySetting(this.val$builder, this.val$index);
    }
}
