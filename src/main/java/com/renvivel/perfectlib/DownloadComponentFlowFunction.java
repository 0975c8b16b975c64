/*
 * RxJava function that applies SkuHandler.downloadComponentFlow to each
 * SkuDataForProtocol.DownloadComponent it receives, together with eleven values captured at
 * creation: the handler, a cancelable, the protocol data, three maps, a shared counter, a request
 * queue, a flag, a progress listener and a total. The counter, queue and maps are held by
 * reference, so every component handled through this instance, and any other holder of the same
 * objects, works on the same state.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.functions.Function;

final class DownloadComponentFlowFunction implements Function {
    private final SkuHandler handler;
    private final DownloadTaskCancelable cancelable;
    private final SkuDataForProtocol protocol;
    private final Map map;
    private final AtomicInteger counter;
    private final Queue requestQueue;
    private final Map map1;
    private final boolean flag;
    private final ProgressListener progressListener;
    private final int total;
    private final Map map2;
    /**
     * The factory only forwards its arguments; map, map1 and map2 are raw Maps, so passing them in
     * the wrong order still compiles and silently mixes the data handed on.
     */
    public static Function create(final SkuHandler skuHandler, final DownloadTaskCancelable cancelable, final SkuDataForProtocol protocol, final Map map, final AtomicInteger atomicInteger, final Queue requestQueue, final Map map1, final boolean flag, final ProgressListener progressListener, final int total, final Map map2) { return new DownloadComponentFlowFunction(skuHandler, cancelable, protocol, map, atomicInteger, requestQueue, map1, flag, progressListener, total, map2); }
    private DownloadComponentFlowFunction(final SkuHandler handler, final DownloadTaskCancelable cancelable, final SkuDataForProtocol protocol, final Map map, final AtomicInteger counter, final Queue requestQueue, final Map map1, final boolean flag, final ProgressListener progressListener, final int total, final Map map2) {
        super();
        this.handler = handler;
        this.cancelable = cancelable;
        this.protocol = protocol;
        this.map = map;
        this.counter = counter;
        this.requestQueue = requestQueue;
        this.map1 = map1;
        this.flag = flag;
        this.progressListener = progressListener;
        this.total = total;
        this.map2 = map2;
    }
    @Override
    public final Object apply(final Object o) {
        return SkuHandler.downloadComponentFlow(handler, cancelable, protocol, map, counter, requestQueue, map1, flag, progressListener, total, map2, (SkuDataForProtocol.DownloadComponent) o);
    }
}
