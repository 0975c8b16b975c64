/*
 * Routes an error to the linked NetworkSuccessConsumer's emitter through tryOnError; strategy must
 * be set before accept.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

public final class ErrorPropagator implements Consumer<Throwable> {
    public NetworkSuccessConsumer strategy;

    @Override // io.reactivex.functions.Consumer
    public void accept(Throwable th) {
        this.strategy.emitter.tryOnError(th);
    }
}
