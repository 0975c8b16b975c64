/*
 * Stateless BiConsumer for downloadSkuSetsByGuids that receives a Map and a SkuSetPayload and
 * hands both to a SkuHandler step. The Map comes first, so the argument order must stay map, then
 * payload.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse.SkuSetPayload;

import io.reactivex.functions.BiConsumer;

import java.util.Map;

final /* synthetic */ class SkuHandler$$Lambda$69 implements BiConsumer {
    private static final SkuHandler$$Lambda$69 instance = new SkuHandler$$Lambda$69();

    private SkuHandler$$Lambda$69() {
    }

    public static BiConsumer lambdaFactory$() {
        return instance;
    }

    @Override // io.reactivex.functions.BiConsumer
    public void accept(Object guidSkuSetMap, Object responsePayload) {
        SkuHandler.lambda$downloadSkuSetsByGuids$70((Map) guidSkuSetMap, (SkuSetPayload) responsePayload);
    }
}
