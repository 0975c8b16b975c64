/*
 * A Gson TypeToken subclass that captures SkuSetResponse as a runtime type; the constructor only
 * stores the given SkuSetByGuidRequestBuilder.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response.SkuSetResponse;

class ResponseTaskB extends com.google.gson.reflect.TypeToken<SkuSetResponse> {
    private NetworkRequestBuilders.SkuSetByGuidRequestBuilder source;

    public ResponseTaskB(final NetworkRequestBuilders.SkuSetByGuidRequestBuilder source) {
        this.source = source;
    }
}
