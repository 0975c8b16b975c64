/*
 * RxJava function that hands each incoming List to SkuHandler.getMetadataForCollection and returns
 * the result, along with a collection, a plain map, a concurrent map and a second plain map
 * captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.Function;

final class GetMetadataForCollectionFunction implements Function {
    private final Collection collection;
    private final Map firstMap;
    private final ConcurrentHashMap concurrentMap;
    private final Map secondMap;
    /**
     * The arguments map, map1 and map2 become firstMap, concurrentMap and secondMap, in that
     * order, and reach SkuHandler in the same order.
     */
    public static Function create(final Collection collection, final Map map, final ConcurrentHashMap map1, final Map map2) { return new GetMetadataForCollectionFunction(collection, map, map1, map2); }
    private GetMetadataForCollectionFunction(final Collection collection, final Map map, final ConcurrentHashMap map1, final Map map2) { super(); this.collection = collection; this.firstMap = map; this.concurrentMap = map1; this.secondMap = map2; }
    @Override public final Object apply(Object o) { return SkuHandler.getMetadataForCollection(collection, firstMap, concurrentMap, secondMap, (List)o); }
}
