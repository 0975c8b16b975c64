/*
 * RxJava Function fixed to one guid that passes each incoming Map, with that guid, to
 * ApplyEffectUtility.getSkuMetadataOrThrow and returns the result.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class SkuMetadataFunction implements io.reactivex.functions.Function {
    private final String guid;
    public static io.reactivex.functions.Function create(String guid) {
        return new SkuMetadataFunction(guid);
    }
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.getSkuMetadataOrThrow(this.guid, (Map)x0);
    }
    private SkuMetadataFunction(String guid) {
        this.guid = guid;
    }
}
