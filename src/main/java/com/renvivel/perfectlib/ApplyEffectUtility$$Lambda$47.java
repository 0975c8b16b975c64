/*
 * Two-argument RxJava callback with no state. The first argument is cast to Map and the second to
 * SkuDetailTask.Detail, and both go to ApplyEffectUtility.putSkuByGuid; nothing is returned to the
 * caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailTask;

import java.util.Map;

final /* synthetic */ class ApplyEffectUtility$$Lambda$47 implements io.reactivex.functions.BiConsumer {
    private static final ApplyEffectUtility$$Lambda$47 INSTANCE = new ApplyEffectUtility$$Lambda$47();

    public static io.reactivex.functions.BiConsumer get() {
        return INSTANCE;
    }

    private ApplyEffectUtility$$Lambda$47() {
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ApplyEffectUtility.putSkuByGuid((Map) obj, (SkuDetailTask.Detail) obj2);
    }
}
