package com.renvivel.perfectlib.ph.kernelctrl.sku;

import java.util.List;

/**
 * Turns the GUID list into the SKU-by-GUIDs request, using the manager's cache time and priority.
 */
final class SkuCacheFunction implements tk.e_2 {

    private final SkuManager manager;

    public static tk.e_2 create(final SkuManager manager) {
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
