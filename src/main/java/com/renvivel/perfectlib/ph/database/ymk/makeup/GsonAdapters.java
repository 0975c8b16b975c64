/*
 * Holds one shared Gson instance whose builder is given two custom deserializers, an
 * ElementDeserializer paired with GuidText and a MultiLangTextDeserializer paired with
 * MultiLangText.
 */
package com.renvivel.perfectlib.ph.database.ymk.makeup;

import com.renvivel.perfectlib.ph.template.palette.MultiLangText;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.internal.t_2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public final class GsonAdapters {
    /**
     * Built once in the static initializer and then shared by every caller.
     */
    public static final com.google.gson.Gson gson;

    static {
        final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.b(new ElementDeserializer(), MakeupModel.Body.Group.Item.Node.GuidText.class);
        builder.b(new MultiLangText.MultiLangTextDeserializer(), MultiLangText.class);
        gson = builder.a();
    }

    /**
     * Turns a JSON element into a GuidText that holds an attribute GUID first and an inner text
     * second.
     */
    public static final class ElementDeserializer
            implements
            JsonDeserializer {
        @Override
        public final Object deserialize(
                final JsonElement json,
                final Type typeOfT,
                final JsonDeserializationContext context
        ) {
            // A primitive element carries only the inner text
            if (json instanceof JsonPrimitive) {
                return new MakeupModel.Body.Group.Item.Node.GuidText("", json.f());
            }
            final JsonObject jsonObject = json.e();
            final t_2<String, JsonElement> members = jsonObject.a;
            // Each key missing from the object falls back to an empty string, so
            // {"inner_text":"x"} yields GuidText("", "x") and an empty object yields GuidText("",
            // "").
            return new MakeupModel.Body.Group.Item.Node.GuidText(
                    members.containsKey("attr_guid") ? jsonObject.k("attr_guid").f() : "",
                    members.containsKey("inner_text") ? jsonObject.k("inner_text").f() : ""
            );
        }
    }
}
