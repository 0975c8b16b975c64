/*
 * Models a tutorial-list reply: a message digest and a list of tutorial ids, each a guid, type and
 * last-modified time. Constructor defaults remain for keys the JSON omits, and the getters replace
 * a JSON null with an empty value instead of exposing it. Unlike its sibling responses, the class
 * is not final.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.google.gson.annotations.SerializedName;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.perfectlib.ymk.utility.Nulls;

import java.util.Collections;
import java.util.List;

@Gsonlizable
public class GetTutorialListResponse extends GsonBaseResponse
{
    @SerializedName("messagedigest")
    private final String messageDigest;

    private final List<TutorialId> result;

    public GetTutorialListResponse()
    {
        messageDigest = "";
        result = Collections.emptyList();
    }

    public String getMessageDigest()
    {
        return Nulls.toEmpty(messageDigest);
    }

    public List<TutorialId> getResult()
    {
        return result != null ? Collections.unmodifiableList(result) : Collections.<TutorialId>emptyList();
    }

    @Gsonlizable
    public static final class TutorialId
    {
        public final String guid;
        public final String type;
        public final long lastModified;

        public TutorialId()
        {
            guid = "";
            type = "";
            lastModified = 0L;
        }
    }
}
