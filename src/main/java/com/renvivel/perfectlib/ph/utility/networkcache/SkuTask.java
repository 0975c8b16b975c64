/*
 * A Gson TypeToken subclass that captures SkuQueryResult as a runtime type; the constructor only
 * stores the given SkuGuidsByTypeRequestBuilder.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.SkuQueryResult;

class SkuTask extends com.google.gson.reflect.TypeToken<SkuQueryResult> {
    private NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder source;

    public SkuTask(final NetworkRequestBuilders.SkuGuidsByTypeRequestBuilder source) {
        this.source = source;
    }
}
