package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;
import reflection.Provider;

class SkuListTaskProvider extends Provider<SkuListTask> {

    private NetworkCache.ProductMaskRequestBuilder holder;

    /**
     * Holds the ProductMaskRequestBuilder reference as given, without copying it.
     */
    public SkuListTaskProvider(NetworkCache.ProductMaskRequestBuilder holder) {
        this.holder = holder;
    }

}
