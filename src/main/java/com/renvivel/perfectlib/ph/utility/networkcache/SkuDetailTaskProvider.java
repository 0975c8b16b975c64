/*
 * Gson TypeToken subclass whose superclass type argument captures SkuDetailTask as the
 * deserialization target; it also keeps the product-guid-by-sku builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuDetailTask;
import com.google.gson.reflect.TypeToken;

class SkuDetailTaskProvider extends TypeToken<SkuDetailTask> {

    private NetworkRequestBuilders.ProductGuidBySkuRequestBuilder holder;

    public SkuDetailTaskProvider(NetworkRequestBuilders.ProductGuidBySkuRequestBuilder holder) {
        this.holder = holder;
    }

}
