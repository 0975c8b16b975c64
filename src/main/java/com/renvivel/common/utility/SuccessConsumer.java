/*
 * Delivers a value to the linked NetworkSuccessConsumer's emitter; strategy must be set before
 * accept runs.
 */
package com.renvivel.common.utility;

import io.reactivex.functions.Consumer;

public final class SuccessConsumer implements Consumer<Object> {
    public NetworkSuccessConsumer strategy;

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        this.strategy.emitter.onSuccess(obj);
    }
}
