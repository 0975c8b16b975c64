/*
 * Shared BiConsumer that treats its first argument as a Map and its second as a
 * SkuSetResponse.SkuSetPayload, passing both to SkuHandler.putSkuSetResponseA.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

import java.util.Map;

import io.reactivex.functions.BiConsumer;

final class SkuHandler$$Lambda$117 implements BiConsumer {
    private static final SkuHandler$$Lambda$117 instance = new SkuHandler$$Lambda$117();

    private SkuHandler$$Lambda$117() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    /**
     * Argument order matters: the map must come first and the payload second, or a cast fails.
     */
    public void accept(Object obj, Object otherObj) {
        SkuHandler.putSkuSetResponseA((Map) obj, (SkuSetResponse.SkuSetPayload) otherObj);
    }
}
