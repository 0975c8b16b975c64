/*
 * Models a reply listing SKU sets, each with an id, type and last-modified time, exposed only as a
 * read-only view.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuSetListResponse extends GsonBaseResponse
{
    private final List<SkuSetItem> result = Collections.emptyList();

    public final List<SkuSetItem> getResult()
    {
        return Collections.unmodifiableList(result);
    }

    @Gsonlizable
    public static final class SkuSetItem
    {
        /**
         * Read from the JSON key "guid" though stored as skuSetId.
         */
        @SerializedName("guid")
        public final String skuSetId;

        public final String type;

        /**
         * This is a boxed Long, so an explicit JSON null is stored as null and callers that unbox
         * it must check; an absent key keeps 0.
         */
        public final Long lastModified;

        public SkuSetItem()
        {
            skuSetId = "";
            type = "";
            lastModified = 0L;
        }
    }
}
