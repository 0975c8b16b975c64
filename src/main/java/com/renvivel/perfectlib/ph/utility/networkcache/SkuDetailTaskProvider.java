package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailTask;
import reflection.Provider;

class SkuDetailTaskProvider extends Provider<SkuDetailTask> {

    private NetworkCache.ProductGuidBySkuRequestBuilder holder;

    /**
     * Stored by reference, so this provider and SkuQuerySupplier can hold the same builder
     * instance.
     */
    public SkuDetailTaskProvider(NetworkCache.ProductGuidBySkuRequestBuilder holder) {
        this.holder = holder;
    }

}
