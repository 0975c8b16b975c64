/*
 * Carries a name given in up to 21 languages, each held as a list of strings read from JSON, and
 * flattens it into a locale-to-name JSONObject. MultiLangTextDeserializer first cuts the incoming
 * JSON down to the first string of each known locale array before Gson binds it. toLocaleJSON
 * later reads the first entry of each list again, trims it and writes it under the LocaleEnum
 * constant's name. Locales absent from the input keep the empty lists the fields start with, so
 * this path does not produce null lists.
 */
package com.renvivel.perfectlib.ph.template.palette;

import android.text.TextUtils;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.template.LookModes;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;


@Gsonlizable
public final class MultiLangText {
    /**
     * def is the fallback text toLocaleJSON uses for any LocaleEnum constant that has no case of
     * its own in the switch.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> def = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> enu = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> cht = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> chs = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> jpn = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> kor = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> deu = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> esp = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> fra = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> ita = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> plk = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> ptb = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> ptg = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> prt = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> rus = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> nld = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> idn = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> mys = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> tha = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> tur = Collections.emptyList();
    @SuppressWarnings("UnusedDeclaration")
    public final List<String> fas = Collections.emptyList();

    /**
     * Private, so instances come only from Gson or the deserializer; each field keeps its
     * empty-list initializer unless Gson overwrites it.
     */
    private MultiLangText() {
    }

    /**
     * Starts from the object LookModes.TemplateJsonBuilder builds, not a bare JSONObject, then
     * adds one key per locale whose first entry is not blank. For example enu = [" Rose ", "Pink"]
     * puts "enu" -> "Rose", while an empty or whitespace-only list adds no key at all.
     */
    public static JSONObject toLocaleJSON(final MultiLangText multiLangText) {
        final TemplateConsts.LocaleEnum[] locales = TemplateConsts.LocaleEnum.values();
        final JSONObject jsonObject = new LookModes.TemplateJsonBuilder().build();
        // Iterates the enum rather than the fields, so a field with no matching LocaleEnum
        // constant is never written.
        for (final TemplateConsts.LocaleEnum v : locales) {
            // Each locale is guarded on its own. A failure there, such as a null first entry
            // making trim throw or put rejecting the value, is logged and the loop moves on to the
            // next locale.
            try {
                final String name;
                switch (v) {
                    case enu:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.enu) ? "" : multiLangText.enu.get(0).trim();
                        break;
                    case cht:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.cht) ? "" : multiLangText.cht.get(0).trim();
                        break;
                    case chs:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.chs) ? "" : multiLangText.chs.get(0).trim();
                        break;
                    case jpn:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.jpn) ? "" : multiLangText.jpn.get(0).trim();
                        break;
                    case kor:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.kor) ? "" : multiLangText.kor.get(0).trim();
                        break;
                    case deu:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.deu) ? "" : multiLangText.deu.get(0).trim();
                        break;
                    case esp:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.esp) ? "" : multiLangText.esp.get(0).trim();
                        break;
                    case fra:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.fra) ? "" : multiLangText.fra.get(0).trim();
                        break;
                    case ita:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.ita) ? "" : multiLangText.ita.get(0).trim();
                        break;
                    case plk:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.plk) ? "" : multiLangText.plk.get(0).trim();
                        break;
                    case ptb:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.ptb) ? "" : multiLangText.ptb.get(0).trim();
                        break;
                    case ptg:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.ptg) ? "" : multiLangText.ptg.get(0).trim();
                        break;
                    case prt:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.prt) ? "" : multiLangText.prt.get(0).trim();
                        break;
                    case rus:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.rus) ? "" : multiLangText.rus.get(0).trim();
                        break;
                    case nld:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.nld) ? "" : multiLangText.nld.get(0).trim();
                        break;
                    case idn:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.idn) ? "" : multiLangText.idn.get(0).trim();
                        break;
                    case mys:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.mys) ? "" : multiLangText.mys.get(0).trim();
                        break;
                    case tha:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.tha) ? "" : multiLangText.tha.get(0).trim();
                        break;
                    case tur:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.tur) ? "" : multiLangText.tur.get(0).trim();
                        break;
                    case fas:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.fas) ? "" : multiLangText.fas.get(0).trim();
                        break;
                    // Any LocaleEnum constant without a case above, including one named def if the
                    // enum has it, takes the def text.
                    default:
                        name = CollectionUtils.isNullOrEmpty(multiLangText.def) ? "" : multiLangText.def.get(0).trim();
                        break;
                }

                // Blank names are left out instead of being written as empty strings.
                if (!TextUtils.isEmpty(name)) {
                    jsonObject.put(v.name(), name);
                }
            } catch (Throwable exception) {
                Log.d("IDC-MultiLangText", "[extractLookNameToJSON] error occur on assign a name to JSON from a field: " + v.name() + ", exception: " + exception.getMessage(), exception);
            }
        }

        return jsonObject;
    }

    /**
     * Normalizes loosely shaped locale JSON before binding. Input that is not a JSON object yields
     * an instance with all lists empty. For each locale, anything other than a non-empty array
     * starting with a string is dropped.
     */
    public static final class MultiLangTextDeserializer implements JsonDeserializer {

        /**
         * The JSON keys copied through, mirroring the field names. A locale field not listed here
         * is always left empty by this deserializer.
         */
        private final List<String> localeKeys = ImmutableList.of(
                "def",
                "enu",
                "cht",
                "chs",
                "jpn",
                "kor",
                "deu",
                "esp",
                "fra",
                "ita",
                "plk",
                "ptb",
                "ptg",
                "prt",
                "rus",
                "nld",
                "idn",
                "mys",
                "tha",
                "tur",
                "fas");

        @Override
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            // Null, JsonNull, primitives and arrays all land here and give an empty MultiLangText
            // instead of an exception.
            if (!(jsonElement instanceof JsonObject)) {
                return new MultiLangText();
            }

            final JsonObject jsonObject = jsonElement.getAsJsonObject();

            // Holds only the filtered locales and is what Gson finally binds to MultiLangText.
            // Extra input keys therefore never reach Gson, and locales left out keep their
            // empty-list defaults.
            final JsonObject valuesAsList = new JsonObject();

            // keep only the first entry of every locale array, and only if it is a string
            for (String key : localeKeys) {
                // A missing key gives null and fails the instanceof check, as does an object or
                // primitive in place of an array.
                JsonElement element = jsonObject.get(key);
                if (element instanceof JsonArray) {
                    JsonArray elements = (JsonArray) element;
                    if (elements.size() != 0) {
                        JsonElement first = elements.get(0);
                        if (first instanceof JsonPrimitive) {
                            JsonPrimitive primitive = (JsonPrimitive) first;
                            // Numbers and booleans are primitives too but are rejected, so
                            // {"jpn":[5]} leaves jpn empty rather than becoming "5".
                            if (primitive.isString()) {
                                // Later entries are discarded: {"enu":["Rose","Pink"]} becomes
                                // {"enu":["Rose"]}, still an array, so Gson can bind it to the
                                // List field.
                                JsonArray tmpList = new JsonArray();
                                String str = primitive.getAsString();
                                tmpList.add(str == null ? JsonNull.INSTANCE : new JsonPrimitive(str));
                                valuesAsList.add(key, tmpList);
                            }
                        }
                    }
                }
            }

            // convert json to object
            return GsonHolder.gson.fromJson(valuesAsList, MultiLangText.class);
        }

    }

}
