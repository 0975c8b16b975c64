/*
 * Models a nail-look list reply as a message digest plus items of guid and last-modified time.
 * Constructor defaults cover keys the JSON omits. getItems returns a read-only view, or an empty
 * list when the JSON held null.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.utility.Nulls;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public final class NailLookListResponse extends GsonBaseResponse
{
    /**
     * Bound to the lowercase JSON key "messagedigest"; reads pass through Nulls.toEmpty in
     * getMessageDigest.
     */
    @SerializedName("messagedigest")
    private final String messageDigest;

    private final List<NailLookItem> items;

    public NailLookListResponse()
    {
        messageDigest = "";
        items = Collections.emptyList();
    }

    public final String getMessageDigest()
    {
        return Nulls.toEmpty(messageDigest);
    }

    public final List<NailLookItem> getItems()
    {
        return items != null ? Collections.unmodifiableList(items) : Collections.<NailLookItem>emptyList();
    }

    @Gsonlizable
    public static final class NailLookItem
    {
        public final String guid;
        public final long lastModified;

        public NailLookItem()
        {
            guid = "";
            lastModified = 0L;
        }
    }
}
