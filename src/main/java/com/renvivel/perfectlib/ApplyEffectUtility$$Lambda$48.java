/*
 * Maps a Map item by calling ApplyEffectUtility.mapSettingProductGuids with the list captured in
 * of() as the first argument and the incoming map as the second. Each of() call builds a new
 * instance.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

final /* synthetic */ class ApplyEffectUtility$$Lambda$48 implements io.reactivex.functions.Function {
    private final List list;

    public static io.reactivex.functions.Function of(List list) {
        return new ApplyEffectUtility$$Lambda$48(list);
    }

    private ApplyEffectUtility$$Lambda$48(List list) {
        this.list = list;
    }

    @Override
    public Object apply(Object obj) {
        return ApplyEffectUtility.mapSettingProductGuids(this.list, (Map) obj);
    }
}
