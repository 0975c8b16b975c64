package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuSearchResponse;
import reflection.Provider;

/**
 * Keeps a reference to the store item list builder, not a copy, so later changes to it stay
 * visible here.
 */
class SkuSearchTaskProvider extends Provider<SkuSearchResponse> {

    private NetworkCache.StoreItemListRequestBuilder holder;

    public SkuSearchTaskProvider(NetworkCache.StoreItemListRequestBuilder holder) {
        this.holder = holder;
    }

}
