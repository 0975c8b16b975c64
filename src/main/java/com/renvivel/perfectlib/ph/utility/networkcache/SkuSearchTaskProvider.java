/*
 * Gson TypeToken subclass whose superclass type argument captures StoreItemListResponse as the
 * deserialization target; it also keeps the store item list builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.StoreItemListResponse;
import com.google.gson.reflect.TypeToken;

class SkuSearchTaskProvider extends TypeToken<StoreItemListResponse> {

    private NetworkRequestBuilders.StoreItemListRequestBuilder holder;

    public SkuSearchTaskProvider(NetworkRequestBuilders.StoreItemListRequestBuilder holder) {
        this.holder = holder;
    }

}
