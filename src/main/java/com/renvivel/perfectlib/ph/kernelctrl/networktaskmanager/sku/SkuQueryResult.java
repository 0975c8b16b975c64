package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * Reply of the sku guids by type request: every sku guid of the type with the time it last
 * changed, and the digest to send next time.
 */
@Gsonlizable
public final class SkuQueryResult extends GsonBaseResponse {
    private final List<SkuQueryEntry> results = Collections.emptyList();
    private final String messageDigest;

    private SkuQueryResult() {
        messageDigest = "";
    }

    public final List<SkuQueryEntry> getResults() {
        return results;
    }

    public final String getMessageDigest() {
        return messageDigest;
    }

    @Gsonlizable
    public static final class SkuQueryEntry {
        public final String skuGUID;
        public final long lastModified;

        private SkuQueryEntry() {
            skuGUID = "";
            lastModified = -1L;
        }
    }
}
