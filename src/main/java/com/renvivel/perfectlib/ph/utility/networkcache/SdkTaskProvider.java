package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sdk.SdkSkuListResponse;
import reflection.Provider;

class SdkTaskProvider extends Provider<SdkSkuListResponse> {

    private NetworkCache.ProductMappingRequestBuilder holder;

    /**
     * The reference is kept as given, so later changes to the builder stay visible.
     */
    public SdkTaskProvider(NetworkCache.ProductMappingRequestBuilder holder) {
        this.holder = holder;
    }

}
