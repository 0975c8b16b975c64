/*
 * Gson TypeToken subclass whose superclass type argument captures SdkSkuListResponse as the
 * deserialization target; it also keeps the product mapping builder passed in.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SdkSkuListResponse;
import com.google.gson.reflect.TypeToken;

class SdkTaskProvider extends TypeToken<SdkSkuListResponse> {

    private NetworkRequestBuilders.ProductMappingRequestBuilder holder;

    public SdkTaskProvider(NetworkRequestBuilders.ProductMappingRequestBuilder holder) {
        this.holder = holder;
    }

}
