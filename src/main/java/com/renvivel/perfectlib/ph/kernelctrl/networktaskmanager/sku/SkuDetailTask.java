package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * Reply of the product guid by sku guid request: the product each sku guid belongs to. A sku the
 * server does not know comes back with an empty product guid.
 */
@Gsonlizable
public final class SkuDetailTask extends GsonBaseResponse {
    private final List<Detail> results = Collections.emptyList();

    private SkuDetailTask() {
    }

    public final List<Detail> getItems() {
        return results;
    }

    @Gsonlizable
    public static final class Detail {
        private final String skuGUID;
        private final String productGUID;

        private Detail() {
            skuGUID = "";
            productGUID = "";
        }

        public final String getSkuGuid() {
            return skuGUID;
        }

        public final String getProductGuid() {
            return productGUID;
        }

        @Override
        public final String toString() {
            return "[" + skuGUID + "->" + productGUID + "]";
        }
    }
}
