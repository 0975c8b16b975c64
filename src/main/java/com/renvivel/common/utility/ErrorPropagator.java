package com.renvivel.common.utility;

import Functions2.Consumer;

public final class ErrorPropagator implements Consumer<Throwable> {
    public NetworkSuccessConsumer strategy;

    @Override // Functions2.Consumer
    public void accept(Throwable th) {
        // Reports cache-update failures to the subscriber without throwing if it is already
        // disposed.
        this.strategy.emitter.tryOnError(th);
    }
}
