/*
 * Models a look-list reply as a message digest plus a list of look entries, each a guid with a
 * last-modified time. The no-arg constructor sets empty defaults, which Gson keeps for JSON keys
 * that are absent. Both getters guard against explicit JSON nulls before handing data out.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.utility.Nulls;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class GetLookListResponse extends GsonBaseResponse
{
    /**
     * Bound to the lowercase JSON key "messagedigest".
     */
    @SerializedName("messagedigest")
    private final String messageDigest;

    private final List<LookItem> lookList;

    public GetLookListResponse()
    {
        messageDigest = "";
        lookList = Collections.emptyList();
    }

    public final String getMessageDigest()
    {
        return Nulls.toEmpty(messageDigest);
    }

    public final List<LookItem> getLookList()
    {
        // Wrapped read-only so callers cannot alter the parsed list; a null from the JSON becomes
        // an empty list.
        return lookList != null ? Collections.unmodifiableList(lookList) : Collections.<LookItem>emptyList();
    }

    @Gsonlizable
    public static final class LookItem
    {
        public final String guid;
        public final long lastModified;

        public LookItem()
        {
            guid = "";
            lastModified = 0L;
        }
    }
}
