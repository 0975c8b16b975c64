/*
 * RxJava function that sends each incoming List to SkuHandler.processList, along with a handler,
 * two maps and a flag captured at creation, and returns that call's result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

import io.reactivex.functions.Function;

final class ProcessListFunction implements Function {
    private final SkuHandler handler;
    private final Map firstMap;
    private final Map secondMap;
    private final boolean flag;
    /**
     * The factory's map and map1 become firstMap and secondMap and are passed on in that order.
     */
    public static Function create(final SkuHandler handler, final Map map, final Map map1, final boolean flag) { return new ProcessListFunction(handler, map, map1, flag); }
    private ProcessListFunction(final SkuHandler handler, final Map map, final Map map1, final boolean flag) { super(); this.handler = handler; this.firstMap = map; this.secondMap = map1; this.flag = flag; }
    @Override public final Object apply(Object o) { return SkuHandler.processList(handler, firstMap, secondMap, flag, (List)o); }
}
