/*
 * Holds one palette-to-texture link with its JSON extra settings and converts it to and from
 * database form. TextureInfoDao builds instances from rows through parseExtraData. It writes them
 * back through toContentValues, whose columns PaletteID, TextureID and ExtraData match what it
 * reads. PaletteExtraData wraps a JsonObject and reads glow and shimmer settings from it.
 */
package com.renvivel.perfectlib.ph.database.ymk.palette;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import com.renvivel.common.gson.GsonHolder;

public final class PaletteTextureInfo {
    /**
     * Shared result of parseExtraData for null or empty text, so all blank rows point at this one
     * instance.
     */
    private static PaletteExtraData EMPTY_EXTRA_DATA = new PaletteExtraData(new JsonObject(), false);
    private final String paletteId;
    private final String textureId;
    private final PaletteExtraData extraData;

    public static PaletteExtraData parseExtraData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return EMPTY_EXTRA_DATA;
        }
        // Text that is not valid JSON makes Gson throw here. Inside TextureInfoDao.makeInfos that
        // ends the whole read, and getByPaletteId turns it into an empty list.
        return new PaletteExtraData((JsonObject) GsonHolder.gson.fromJson(jsonString, JsonObject.class), false);
    }

    public final String getPaletteId() {
        return this.paletteId;
    }

    public PaletteTextureInfo(String paletteId, String textureId, PaletteExtraData extraData) {
        this.paletteId = paletteId;
        this.textureId = textureId;
        this.extraData = extraData;
    }

    public final String getTextureId() {
        return this.textureId;
    }

    public final PaletteExtraData getExtraData() {
        return this.extraData;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("PaletteID", this.paletteId);
        values.put("TextureID", this.textureId);
        String extraJson = null;
        PaletteExtraData paletteExtraData = this.extraData;
        if (paletteExtraData != null) {
            // getJson returns a deep copy, so serializing never touches the stored object. With a
            // null extraData the ExtraData column is written as SQL null.
            extraJson = GsonHolder.gson.toJson(paletteExtraData.getJson(), JsonObject.class);
        }
        values.put("ExtraData", extraJson);
        return values;
    }

    public static final class PaletteExtraData {
        private final JsonObject json;

        public PaletteExtraData(JsonObject jsonObject, boolean isConvert) {
            if (jsonObject != null) {
                this.json = jsonObject;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Deep copy, so callers that change the result never alter this object or the shared empty
         * instance.
         */
        public final JsonObject getJson() {
            return this.json.deepCopy();
        }

        /**
         * Passes 0 as the fallback to GsonHolder.getInt. The Text getters below return null for an
         * absent key instead, which separates an unset value from an explicit 0.
         */
        public final int getGlowStrength() {
            return GsonHolder.getInt(this.json, "glow_strength", 0);
        }

        public final int getShimmerColor() {
            return TemplateUtils.parseColor(GsonHolder.getString(this.json, "shimmer_color"));
        }

        public final int getShimmerDensity() {
            return GsonHolder.getInt(this.json, "shimmer_density", 0);
        }

        /**
         * Returns the stored value as text, so a number 35 gives "35". It gives null when the key
         * is absent.
         */
        public final String getGlowStrengthText() {
            JsonElement primitive = this.json.get("glow_strength");
            return primitive != null ? primitive.getAsString() : null;
        }

        public final String getShimmerColorText() {
            JsonElement primitive = this.json.get("shimmer_color");
            return primitive != null ? primitive.getAsString() : null;
        }

        public final String getShimmerDensityText() {
            JsonElement primitive = this.json.get("shimmer_density");
            return primitive != null ? primitive.getAsString() : null;
        }
    }
}
