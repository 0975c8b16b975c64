/*
 * RxJava function that hands each Guava Optional it receives to
 * SkuHandler.processProtocolOptional, along with eleven values captured at creation: a handler, a
 * cancelable, three maps, a shared counter, a queue, a flag, a progress listener, a total and a
 * list. The counter, queue, maps and list are stored by reference, so state changed through one
 * call is visible to later calls and to other holders of the same objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class ProcessProtocolOptionalFunction implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final Map firstMap;
    private final AtomicInteger counter;
    private final Queue queue;
    private final Map secondMap;
    private final boolean flag;
    private final ProgressListener progressListener;
    private final int total;
    private final Map thirdMap;
    private final List list;

    public static Function create(
            final SkuHandler skuHandler,
            final DownloadTaskCancelable cancelable,
            final Map map,
            final AtomicInteger atomicInteger,
            final Queue queue,
            final Map map1,
            final boolean flag,
            final ProgressListener progressListener,
            final int total,
            final Map map2,
            final List list) {
        return new ProcessProtocolOptionalFunction(
                skuHandler, cancelable, map, atomicInteger,
                queue, map1, flag, progressListener,
                total, map2, list);
    }

    /**
     * The int parameter thirdInt is what lands in the total field, and create passes its total
     * argument in that position.
     */
    private ProcessProtocolOptionalFunction(
            final SkuHandler handler,
            final DownloadTaskCancelable cancelable,
            final Map map,
            final AtomicInteger counter,
            final Queue queue,
            final Map map1,
            final boolean flag,
            final ProgressListener progressListener,
            final int thirdInt,
            final Map map2,
            final List list) {
        super();
        this.handler = handler;
        this.cancelable = cancelable;
        this.firstMap = map;
        this.counter = counter;
        this.queue = queue;
        this.secondMap = map1;
        this.flag = flag;
        this.progressListener = progressListener;
        this.total = thirdInt;
        this.thirdMap = map2;
        this.list = list;
    }

    @Override
    public final Object apply(final Object optional) {
        // The argument order must match processProtocolOptional exactly; the three raw maps would
        // compile in any order, so a swap would pass the wrong map without warning.
        return SkuHandler.processProtocolOptional(handler, cancelable, firstMap, counter, queue, secondMap, flag, progressListener, total, thirdMap, list, (Optional) optional);
    }
}
