/*
 * Adapts the success path of an init Single to an RxJava Consumer. Each received android.util.Pair
 * is passed to InitHandler.onInitSuccess along with the captured cancel flag and SingleEmitter.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.util.Pair;

import java.util.concurrent.atomic.AtomicBoolean;

final class PairConsumer implements io.reactivex.functions.Consumer {
    private final AtomicBoolean cancelled;
    private final io.reactivex.SingleEmitter emitter;

    private PairConsumer(AtomicBoolean atomicBoolean, io.reactivex.SingleEmitter emitter) {
        this.cancelled = atomicBoolean;
        this.emitter = emitter;
    }

    public static io.reactivex.functions.Consumer create(AtomicBoolean atomicBoolean, io.reactivex.SingleEmitter emitter) {
        return new PairConsumer(atomicBoolean, emitter);
    }

    @Override
    public final void accept(Object obj) {
        // A non-Pair value fails the cast with ClassCastException before InitHandler is reached.
        InitHandler.onInitSuccess(this.cancelled, this.emitter, (Pair) obj);
    }
}
