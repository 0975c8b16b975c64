/*
 * Runnable that binds a FeatureConfiguration, five strings and one untyped object, and when run
 * passes them in that order to the static FeatureConfiguration.applyGuidsFromSetting.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final /* synthetic */ class ApplyEffectCtrl$FeatureConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl.FeatureConfiguration arg$1;
    private final String arg$2;
    private final String arg$3;
    private final String arg$4;
    private final String arg$5;
    private final String arg$6;
    /**
     * The last value is typed Object, so no type check happens here; the caller must supply
     * whatever applyGuidsFromSetting expects.
     */
    private final Object arg$7;

    private ApplyEffectCtrl$FeatureConfiguration$$Lambda$1(ApplyEffectCtrl.FeatureConfiguration featureConfiguration, String str, String str2, String str3, String str4, String str5, Object obj) {
        this.arg$1 = featureConfiguration;
        this.arg$2 = str;
        this.arg$3 = str2;
        this.arg$4 = str3;
        this.arg$5 = str4;
        this.arg$6 = str5;
        this.arg$7 = obj;
    }

    /**
     * The five strings are positional, so swapping two at the call site still compiles and only
     * shows up as wrong behavior at run time.
     */
    public static Runnable lambdaFactory$(ApplyEffectCtrl.FeatureConfiguration featureConfiguration, String str, String str2, String str3, String str4, String str5, Object obj) {
        return new ApplyEffectCtrl$FeatureConfiguration$$Lambda$1(featureConfiguration, str, str2, str3, str4, str5, obj);
    }

    @Override
    public final void run() {
        // All seven bound values go through in the order they were given to the factory.
        ApplyEffectCtrl.FeatureConfiguration.applyGuidsFromSetting(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7);
    }
}
