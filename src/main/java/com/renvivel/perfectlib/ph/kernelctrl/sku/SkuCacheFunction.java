/*
 * Turns the batch of GUIDs from the metadata stream into the network request single that
 * SkuManager.createNetworkTask builds with the manager's cache time and priority.
 */
package com.renvivel.perfectlib.ph.kernelctrl.sku;

import java.util.List;

final class SkuCacheFunction implements io.reactivex.functions.Function {

    private final SkuManager manager;

    public static io.reactivex.functions.Function create(final SkuManager manager) {
        return new SkuCacheFunction(manager);
    }

    private SkuCacheFunction(final SkuManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(final Object guids) {
        return SkuManager.createNetworkTask(this.manager, (List) guids);
    }
}
