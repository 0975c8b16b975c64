/*
 * A Gson TypeToken subclass that captures SkuSetListResponse as a runtime type; its constructor
 * only stores the given SkuSetListRequestBuilder.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetListResponse;

class LookResponseTask extends com.google.gson.reflect.TypeToken<SkuSetListResponse> {
    private NetworkRequestBuilders.SkuSetListRequestBuilder source;

    public LookResponseTask(final NetworkRequestBuilders.SkuSetListRequestBuilder source) {
        this.source = source;
    }
}
