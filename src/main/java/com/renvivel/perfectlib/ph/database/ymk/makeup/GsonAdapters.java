package com.renvivel.perfectlib.ph.database.ymk.makeup;

import com.renvivel.perfectlib.ph.template.palette.MultiLangText;
import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.i_2;
import com.google.gson.internal.t_2;
import com.google.gson.l_2;
import com.google.gson.n_2;

import java.lang.reflect.Type;

/**
 * A shared Gson instance with custom deserializers for GuidText and MultiLangText.
 */
public final class GsonAdapters {
    public static final com.google.gson.c_2 gson;

    static {
        final com.google.gson.d_2 builder = new com.google.gson.d_2();
        builder.b(new ElementDeserializer(), MakeupModel.Body.Group.Item.Node.GuidText.class);
        builder.b(new MultiLangText.MultiLangTextDeserializer(), MultiLangText.class);
        gson = builder.a();
    }

    public static final class ElementDeserializer
            implements
            g_2 {
        @Override
        public final Object deserialize(
                final i_2 json,
                final Type typeOfT,
                final f_2 context
        ) {
            // A primitive element carries only the inner text
            if (json instanceof n_2) {
                // A bare value such as "abc" becomes a GuidText with an empty GUID and "abc" as
                // its text.
                return new MakeupModel.Body.Group.Item.Node.GuidText("", json.f());
            }
            final l_2 jsonObject = json.e();
            final t_2<String, i_2> members = jsonObject.a;
            // Each key is checked before it is read, so a missing attr_guid or inner_text becomes
            // an empty string rather than failing.
            return new MakeupModel.Body.Group.Item.Node.GuidText(
                    members.containsKey("attr_guid") ? jsonObject.k("attr_guid").f() : "",
                    members.containsKey("inner_text") ? jsonObject.k("inner_text").f() : ""
            );
        }
    }
}
