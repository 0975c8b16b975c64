/*
 * ApplyEffectCtrl.SkuIdGetter that answers each getSkuIds query by calling
 * MakeupCamInternal.findSkuIds with the given effect and the Map passed to the constructor. That
 * Map is stored by reference, not copied.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.Map;

class MakeupCamInternal$1 implements ApplyEffectCtrl.SkuIdGetter {
    private Map idMap;

    public MakeupCamInternal$1(Map map) {
        this.idMap = map;
    }

    @Override
    public ApplyEffectCtrl.SkuIdGetter.Ids getSkuIds(YMKPrimitiveData.Effect effect) {
        return MakeupCamInternal.findSkuIds(effect, this.idMap);
    }
}
