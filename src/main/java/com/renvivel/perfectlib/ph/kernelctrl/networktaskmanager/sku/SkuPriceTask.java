package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * Reply of the product mask list request for one product type: every product that has a mask,
 * with the time its mask last changed.
 */
@Gsonlizable
public final class SkuPriceTask extends GsonBaseResponse {
    private final List<Product> results = Collections.emptyList();

    private SkuPriceTask() {
    }

    public final List<Product> getProducts() {
        return results;
    }

    @Gsonlizable
    public static final class Product {
        private final String productGUID;
        private final long lastModified;

        private Product() {
            productGUID = "";
            lastModified = -1L;
        }

        public final String getGuid() {
            return productGUID;
        }

        public final String getProductGuid() {
            return productGUID;
        }

        public final long getLastModified() {
            return lastModified;
        }
    }
}
