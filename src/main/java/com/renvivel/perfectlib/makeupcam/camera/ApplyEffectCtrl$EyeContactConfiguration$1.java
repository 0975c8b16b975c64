/*
 * Runnable that makes the owning EyeContactConfiguration apply the builder's setting at a bound
 * index, then copies that setting's sizeIntensity into the configuration's releaseBuffers.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeContactConfiguration$1 implements Runnable {
    private final ApplyEffectCtrl.EyeContactConfiguration this$0;
    private final ApplyEffectCtrl.ConfigurationBuilder val$builder;
    private final int val$index;

    public ApplyEffectCtrl$EyeContactConfiguration$1(ApplyEffectCtrl.EyeContactConfiguration eyeContactConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i) {
        this.this$0 = eyeContactConfiguration;
        this.val$builder = configurationBuilder;
        this.val$index = i;
    }

    @Override
    public void run() {
        this.this$0.applySetting(this.val$builder, this.val$index);
        // Runs after applySetting and looks the setting up in the builder again at run time, so it
        // uses the builder's current entry for that index.
        this.this$0.releaseBuffers.setSizeIntensity(this.val$builder.getSetting(this.val$index).sizeIntensity);
    }
}
