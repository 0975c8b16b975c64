package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.google.common.cache.CacheLoader;

/**
 * Guava CacheLoader that, on a miss, casts the key to BeautyMode and returns
 * effectCtrl.builder(mode, true) as the value to cache. A key of any other type fails the cast.
 */
class MakeupCamInternal$2 extends CacheLoader {
    private ApplyEffectCtrl effectCtrl;

    public MakeupCamInternal$2(ApplyEffectCtrl ctrl) {
        this.effectCtrl = ctrl;
    }

    @Override
    public Object load(Object o) {
        BeautyMode mode = (BeautyMode) o;
        return this.effectCtrl.builder(mode, true);
    }
}
