/*
 * Captures BackgroundItemByGuidResponse as a Gson TypeToken, which
 * BackgroundItemByGuidRequestBuilder passes to its GsonResponseConverter.
 */
package com.renvivel.perfectlib.ph.utility.networkcache;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundItemByGuidResponse;
import com.renvivel.perfectlib.ph.utility.networkcache.NetworkRequestBuilders.BackgroundItemByGuidRequestBuilder;

class SkuItemResultHandler extends com.google.gson.reflect.TypeToken<BackgroundItemByGuidResponse> {
    private BackgroundItemByGuidRequestBuilder builder;

    public SkuItemResultHandler(BackgroundItemByGuidRequestBuilder builder) {
        this.builder = builder;
    }
}
