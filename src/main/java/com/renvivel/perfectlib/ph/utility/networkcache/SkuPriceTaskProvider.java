package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuPriceTask;
import reflection.Provider;

class SkuPriceTaskProvider extends Provider<SkuPriceTask> {

    private NetworkCache.ProductMaskListRequestBuilder holder;

    /**
     * Keeps the builder reference. It is never reassigned after construction.
     */
    public SkuPriceTaskProvider(NetworkCache.ProductMaskListRequestBuilder holder) {
        this.holder = holder;
    }

}
