/*
 * Runnable that, once run, applies a color bound at creation to the owning EyeLashesConfiguration.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ApplyEffectCtrl$EyeLashesConfiguration$1 implements Runnable {
    private final ApplyEffectCtrl.EyeLashesConfiguration this$0;
    private final ApplyEffectCtrl.ConfigurationBuilder val$builder;
    private final int val$index;
    private final YMKPrimitiveData.MakeupColor val$color;

    public ApplyEffectCtrl$EyeLashesConfiguration$1(ApplyEffectCtrl.EyeLashesConfiguration eyeLashesConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor) {
        this.this$0 = eyeLashesConfiguration;
        this.val$builder = configurationBuilder;
        this.val$index = i;
        this.val$color = makeupColor;
    }

    @Override
    public void run() {
        // Only the bound color reaches the configuration; the color reference is fixed when the
        // Runnable is built, not when it runs.
        this.this$0.applyColor(this.val$color);
    }
}
