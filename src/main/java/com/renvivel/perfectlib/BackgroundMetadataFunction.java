/*
 * RxJava Function that fixes one guid at creation and, for each incoming item cast to a Map,
 * returns ApplyEffectUtility.getBackgroundMetadataOrThrow for that guid and map.
 */
package com.renvivel.perfectlib;

import java.util.Map;

final class BackgroundMetadataFunction implements io.reactivex.functions.Function {
    private final String guid;
    public static io.reactivex.functions.Function create(String guid) {
        return new BackgroundMetadataFunction(guid);
    }
    @Override
    public Object apply(Object x0) {
        return ApplyEffectUtility.getBackgroundMetadataOrThrow(this.guid, (Map)x0);
    }
    private BackgroundMetadataFunction(String guid) {
        this.guid = guid;
    }
}
