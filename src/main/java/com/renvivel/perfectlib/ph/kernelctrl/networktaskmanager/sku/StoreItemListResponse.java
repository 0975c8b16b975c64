package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

/**
 * Reply of the generic store item list request for one item type.
 */
@Gsonlizable
public final class StoreItemListResponse extends GsonBaseResponse {
    private StoreItemListResponse() {
    }
}
