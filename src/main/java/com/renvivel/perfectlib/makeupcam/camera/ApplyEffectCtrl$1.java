package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.cache.CacheLoader;

class ApplyEffectCtrl$1 extends CacheLoader<BeautyMode, ApplyEffectCtrl.ConfigurationBuilder> {
    private final ApplyEffectCtrl this$0;
    private final ApplyEffectCtrl.ConfigurationBuilder val$builder;
    private final boolean val$useBackground;

    public ApplyEffectCtrl$1(ApplyEffectCtrl applyEffectCtrl, boolean z, ApplyEffectCtrl.ConfigurationBuilder configurationBuilder) {
        this.this$0 = applyEffectCtrl;
        this.val$useBackground = z;
        this.val$builder = configurationBuilder;
    }

    @Override
    public ApplyEffectCtrl.ConfigurationBuilder load(BeautyMode beautyMode) {
        // On a cache miss, a fresh builder is made for the mode. The background-disabled flag is
        // read from the captured builder at load time and copied onto it.
        ApplyEffectCtrl.ConfigurationBuilder builder = this.this$0.builder(beautyMode, this.val$useBackground);
        if (ApplyEffectCtrl.ConfigurationBuilder.isBackgroundDisabled(this.val$builder)) {
            builder.disableBackground();
        }
        return builder;
    }
}
