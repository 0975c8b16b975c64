/*
 * Implements ApplyEffectCtrl.SkuIdGetter by looking effects up in a Map captured at creation.
 * getSkuIds passes the map and the effect to MakeupCamInternal.getSkuIdsFromMap and returns the
 * Ids it gives. The map is held by reference, so later changes to it are seen by later lookups.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;

import java.util.Map;

final class SkuIdGetterByMap implements ApplyEffectCtrl.SkuIdGetter
{
    private final Map map;

    private SkuIdGetterByMap(Map map)
    {
        this.map = map;
    }

    public static ApplyEffectCtrl.SkuIdGetter create(Map map)
    {
        return new SkuIdGetterByMap(map);
    }

    @Override
    public final ApplyEffectCtrl.SkuIdGetter.Ids getSkuIds(YMKPrimitiveData.Effect effect)
    {
        return MakeupCamInternal.getSkuIdsFromMap(map, effect);
    }
}
