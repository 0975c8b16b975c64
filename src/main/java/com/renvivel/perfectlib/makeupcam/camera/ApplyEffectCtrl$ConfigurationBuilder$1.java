package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.cache.CacheLoader;

class ApplyEffectCtrl$ConfigurationBuilder$1 extends CacheLoader<Integer, ApplyEffectCtrl.Setting> {
    private final ApplyEffectCtrl.ConfigurationBuilder this$0;

    public ApplyEffectCtrl$ConfigurationBuilder$1(ApplyEffectCtrl.ConfigurationBuilder configurationBuilder) {
        this.this$0 = configurationBuilder;
    }

    @Override
    public ApplyEffectCtrl.Setting load(Integer num) {
        // Any index not yet in the cache gets a new default Setting, so a lookup for an unseen
        // index yields a Setting.
        return new ApplyEffectCtrl.Setting();
    }
}
