/*
 * Runnable that binds an EyebrowConfiguration, a ConfigurationBuilder, an index, a makeup color
 * and an eyebrow setting, then passes all five unchanged to the static
 * EyebrowConfiguration.applyConfiguration when run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$EyebrowConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.EyebrowConfiguration arg$1;
    private final ApplyEffectCtrl.ConfigurationBuilder arg$2;
    private final int arg$3;
    private final YMKPrimitiveData.MakeupColor arg$4;
    /**
     * Unlike the index, the color and setting are object references, so the run sees their state
     * at run time rather than a snapshot taken at creation.
     */
    private final LiveParameters.Eyebrow.Setting arg$5;

    private ApplyEffectCtrl$EyebrowConfiguration$$Lambda$1(ApplyEffectCtrl.EyebrowConfiguration eyebrowConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor, LiveParameters.Eyebrow.Setting setting) {
        this.arg$1 = eyebrowConfiguration;
        this.arg$2 = configurationBuilder;
        this.arg$3 = i;
        this.arg$4 = makeupColor;
        this.arg$5 = setting;
    }

    /**
     * A new instance per call keeps each combination of bound values separate.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.EyebrowConfiguration eyebrowConfiguration, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder, int i, YMKPrimitiveData.MakeupColor makeupColor, LiveParameters.Eyebrow.Setting setting) {
        return new ApplyEffectCtrl$EyebrowConfiguration$$Lambda$1(eyebrowConfiguration, configurationBuilder, i, makeupColor, setting);
    }

    @Override
    public final void run() {
        // Arguments follow the factory's parameter order, so any change to applyConfiguration's
        // signature must be mirrored here and in lambdaFactory$.
        ApplyEffectCtrl.EyebrowConfiguration.applyConfiguration(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
