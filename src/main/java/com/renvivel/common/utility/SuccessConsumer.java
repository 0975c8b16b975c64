package com.renvivel.common.utility;

import Functions2.Consumer;

public final class SuccessConsumer implements Consumer<Object> {
    public NetworkSuccessConsumer strategy;

    @Override // Functions2.Consumer
    public void accept(Object obj) {
        // Passes the updater's result to the original subscriber's emitter.
        this.strategy.emitter.onSuccess(obj);
    }
}
