/*
 * Adapts an error callback to an RxJava Consumer. It forwards each received Throwable to
 * InitHandler.onInitError, together with the captured result list, remaining counter, total and
 * SingleEmitter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private final List results;
    private final AtomicInteger remaining;
    private final int total;
    private final io.reactivex.SingleEmitter emitter;

    private ErrorConsumer(List list, AtomicInteger atomicInteger, int total, io.reactivex.SingleEmitter emitter) {
        this.results = list;
        this.remaining = atomicInteger;
        this.total = total;
        this.emitter = emitter;
    }

    public static io.reactivex.functions.Consumer create(List list, AtomicInteger atomicInteger, int total, io.reactivex.SingleEmitter emitter) {
        return new ErrorConsumer(list, atomicInteger, total, emitter);
    }

    @Override
    public final void accept(Object obj) {
        // The cast assumes only Throwables reach this consumer; any other object throws
        // ClassCastException before InitHandler is called. The list and counter are passed by
        // reference, so any other holder of them sees the same objects.
        InitHandler.onInitError(this.results, this.remaining, this.total, this.emitter, (Throwable) obj);
    }
}
