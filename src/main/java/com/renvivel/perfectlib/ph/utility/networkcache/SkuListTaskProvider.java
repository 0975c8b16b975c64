/*
 * Gson TypeToken subclass whose superclass type argument captures SkuListTask as the
 * deserialization target; it also keeps the product mask builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuListTask;
import com.google.gson.reflect.TypeToken;

class SkuListTaskProvider extends TypeToken<SkuListTask> {

    private NetworkRequestBuilders.ProductMaskRequestBuilder holder;

    public SkuListTaskProvider(NetworkRequestBuilders.ProductMaskRequestBuilder holder) {
        this.holder = holder;
    }

}
