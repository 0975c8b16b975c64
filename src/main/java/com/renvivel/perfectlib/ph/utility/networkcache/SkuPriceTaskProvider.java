/*
 * Gson TypeToken subclass whose superclass type argument captures SkuPriceTask as the
 * deserialization target; it also keeps the product mask list builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuPriceTask;
import com.google.gson.reflect.TypeToken;

class SkuPriceTaskProvider extends TypeToken<SkuPriceTask> {

    private NetworkRequestBuilders.ProductMaskListRequestBuilder holder;

    public SkuPriceTaskProvider(NetworkRequestBuilders.ProductMaskListRequestBuilder holder) {
        this.holder = holder;
    }

}
