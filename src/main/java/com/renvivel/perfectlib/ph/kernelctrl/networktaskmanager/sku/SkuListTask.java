/*
 * Holds the decoded per-product mask reply: fetch() returns the ProductMask list, and each entry
 * exposes its product guid, its change time and a Skus wrapper whose getGuids gives the covered
 * sku guids. Every field starts as an empty string, -1 or an immutable empty list.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * Reply of the product mask by product guids request: per product, when it last changed and the
 * skus its mask covers.
 */
@Gsonlizable
public final class SkuListTask extends GsonBaseResponse {
    private final List<ProductMask> results = Collections.emptyList();

    private SkuListTask() {
    }

    public final List<ProductMask> fetch() {
        return results;
    }

    @Gsonlizable
    public static final class ProductMask {
        private final String productGUID;
        /**
         * Holds -1 until the reply provides a value.
         */
        private final long lastModified;
        private final Skus skus;

        private ProductMask() {
            productGUID = "";
            lastModified = -1L;
            skus = new Skus();
        }

        public final String getProductGuid() {
            return productGUID;
        }

        public final long getLastModified() {
            return lastModified;
        }

        public final Skus getSkus() {
            return skus;
        }
    }

    @Gsonlizable
    public static final class Skus {
        /**
         * The sku guids sit inside their own object, so callers reach them through
         * getSkus().getGuids(); the default empty list cannot be added to.
         */
        private final List<String> guids;

        private Skus() {
            guids = Collections.emptyList();
        }

        public final List<String> getGuids() {
            return guids;
        }
    }
}
