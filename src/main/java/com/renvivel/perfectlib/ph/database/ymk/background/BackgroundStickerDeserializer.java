/*
 * Rebuilds a StickerFrameProvider from a JSON object that holds the fields className,
 * backgroundSticker, rootFolder and index. The nested backgroundSticker object is handed back to
 * the Gson context to decode. The className must equal StickerFrameProvider's canonical name,
 * otherwise an IllegalArgumentException is thrown.
 */
package com.renvivel.perfectlib.ph.database.ymk.background;

import com.renvivel.perfectlib.makeupcam.camera.BackgroundPayload;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

final class BackgroundStickerDeserializer implements JsonDeserializer
{

    @Override
    public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context)
    {
        JsonObject object = json.getAsJsonObject();
        String className = object.get("className").getAsString();
        BackgroundPayload.BackgroundSticker backgroundSticker = context.deserialize(object.get("backgroundSticker"), BackgroundPayload.BackgroundSticker.class);
        String rootFolder = object.get("rootFolder").getAsString();
        int index = object.get("index").getAsInt();

        // All four fields are read before this check, so a JSON object missing any of them fails
        // when that field is read. Gson's get returns null for an absent member, and the chained
        // getAs call then throws, whatever className holds.
        if (!StickerFrameProvider.class.getCanonicalName().equals(className))
        {
            throw new IllegalArgumentException("Unknown class: " + className);
        }
        return new StickerFrameProvider(backgroundSticker, rootFolder, index);
    }

    public BackgroundStickerDeserializer()
    {
    }
}
