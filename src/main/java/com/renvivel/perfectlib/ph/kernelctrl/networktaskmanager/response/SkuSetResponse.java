/*
 * Models a SKU-set detail reply in which each entry wraps one SkuSetPayload. The payload carries
 * product metadata, SkuItemRef pairs linking SKU and item guids, and raw JSON arrays for supported
 * patterns and wearing style. getPayloads flattens entries into their payloads, and
 * getSupportedPatternGuids pulls pattern guid strings out of the raw pattern objects. Constructors
 * set empty defaults, which Gson keeps for keys the JSON omits.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class SkuSetResponse extends GsonBaseResponse
{
    private final List<SkuSetEntry> result = Collections.emptyList();

    public final List<SkuSetEntry> getResult()
    {
        return Collections.unmodifiableList(result);
    }

    public final List<SkuSetPayload> getPayloads()
    {
        // Builds a new mutable list in entry order, one slot per entry. An entry whose JSON lacked
        // a payload keeps the constructor's null, so three entries with one missing payload give
        // three elements, one of them null.
        final ArrayList<SkuSetPayload> payloads = new ArrayList<SkuSetPayload>();
        for (SkuSetEntry entry : result)
        {
            payloads.add(entry.payload);
        }
        return payloads;
    }

    @Gsonlizable
    public static final class SkuSetEntry
    {
        public final String guid;
        public final String type;
        public final SkuSetPayload payload;
        public final String expiredDate;
        public final long lastModified;

        public SkuSetEntry()
        {
            guid = "";
            type = "";
            // Defaults to null rather than an empty payload, so payload consumers must expect it.
            payload = null;
            expiredDate = "";
            lastModified = 0L;
        }
    }

    @Gsonlizable
    public static final class SkuSetPayload
    {
        @SerializedName("skuset_id")
        public final String skuSetId;
        public final String type;
        public final String name;
        public final String thumbnail;
        @SerializedName("shopping_url")
        public final String shoppingUrl;
        public final String vendor;
        @SerializedName("customer_id")
        public final String customerId;
        @SerializedName("makeup_version")
        public final String makeupVersion;
        public final long lastModified;
        private final List<SkuItemRef> items;

        /**
         * Kept as raw JsonObject, so getSupportedPatternGuids reads each object's keys by hand
         * instead of mapping them to a class.
         */
        @SerializedName("supported_patterns")
        public final List<JsonObject> supportedPatterns;
        public final List<JsonObject> wearingStyle;

        public SkuSetPayload()
        {
            skuSetId = "";
            type = "";
            name = "";
            thumbnail = "";
            shoppingUrl = "";
            vendor = "";
            customerId = "";
            makeupVersion = "";
            lastModified = 0L;
            items = Collections.emptyList();
            supportedPatterns = Collections.emptyList();
            wearingStyle = Collections.emptyList();
        }

        public final List<SkuItemRef> getItems()
        {
            return Collections.unmodifiableList(items);
        }

        public final List<String> getSupportedPatternGuids()
        {
            // A null list (explicit JSON null) or an empty list returns an immutable empty list;
            // otherwise a fresh mutable list is built.
            if (supportedPatterns == null || supportedPatterns.isEmpty())
            {
                return Collections.emptyList();
            }

            final ArrayList<String> guids = new ArrayList<String>(supportedPatterns.size());
            for (JsonObject e : supportedPatterns)
            {
                final JsonElement guid = e.get("pattern_guid");

                // Skips objects that lack "pattern_guid" (get returns null) or hold an object,
                // array or JSON null there. A number passes and becomes its text, e.g. 12 gives
                // "12".
                if (!(guid instanceof JsonPrimitive))
                {
                    continue;
                }

                final String value = guid.getAsString();

                // Drops empty strings, so [{"pattern_guid":"a"},{"pattern_guid":""},{}] yields
                // just ["a"].
                if (TextUtils.isEmpty(value))
                {
                    continue;
                }

                guids.add(value);
            }

            return guids;
        }
    }

    @Gsonlizable
    public static final class SkuItemRef
    {
        @SerializedName("sku_guid")
        public final String skuGuid;

        @SerializedName("item_guid")
        public final String itemGuid;

        public SkuItemRef()
        {
            skuGuid = "";
            itemGuid = "";
        }
    }
}
