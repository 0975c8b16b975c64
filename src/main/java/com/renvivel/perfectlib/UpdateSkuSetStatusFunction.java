/*
 * RxJava function that passes each incoming String key to SkuHandler.updateSkuSetStatus, with a
 * concurrent map and two plain maps captured at creation, and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.Function;

final class UpdateSkuSetStatusFunction implements Function {
    private final ConcurrentHashMap concurrentMap;
    private final Map firstMap;
    private final Map secondMap;
    /**
     * The arguments map, map1 and map2 become concurrentMap, firstMap and secondMap, and reach
     * SkuHandler in that order.
     */
    public static Function create(final ConcurrentHashMap map, final Map map1, final Map map2) { return new UpdateSkuSetStatusFunction(map, map1, map2); }
    private UpdateSkuSetStatusFunction(final ConcurrentHashMap map, final Map map1, final Map map2) { super(); this.concurrentMap = map; this.firstMap = map1; this.secondMap = map2; }
    @Override public final Object apply(Object o) { return SkuHandler.updateSkuSetStatus(concurrentMap, firstMap, secondMap, (String)o); }
}
