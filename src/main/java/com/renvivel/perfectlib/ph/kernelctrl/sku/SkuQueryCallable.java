/*
 * Starts the metadata stream: on subscription, on the shared executor, it returns the manager's
 * GUIDs as a one-element list holding a single batch.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import java.util.concurrent.Callable;

final class SkuQueryCallable implements Callable {

    private final SkuManager manager;

    private SkuQueryCallable(final SkuManager manager) {
        this.manager = manager;
    }

    public static Callable create(final SkuManager manager) {
        return new SkuQueryCallable(manager);
    }

    @Override
    public final Object call() {
        return SkuManager.getSkuGuids(this.manager);
    }
}
