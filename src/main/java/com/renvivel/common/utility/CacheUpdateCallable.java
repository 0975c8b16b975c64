/*
 * Applies the owning source's CacheUpdater to the stored network value and returns its result;
 * value and strategy must be set before call runs.
 */
package com.renvivel.common.utility;

import java.util.concurrent.Callable;

public final class CacheUpdateCallable implements Callable<Object> {
    public Object value;
    public NetworkSuccessConsumer strategy;

    @Override // java.util.concurrent.Callable
    public Object call() {
        return this.strategy.owner.updater.updateCache(this.value);
    }
}
