/*
 * Represents one link between a pattern and a palette, the kind PatternInfoDao passes to
 * PatternDao.insert. Color indices and intensities are kept as comma-separated text and extra
 * settings as JSON. toContentValues maps the fields to column names, and parseExtraData rebuilds
 * the JSON part. parseIntList and parseIntListSafe turn the stored text into Integer lists through
 * the singleton functions IntParseFunction and IntParseTrimFunction. PatternExtraData wraps a
 * JsonObject and reads each setting with a fixed fallback when the key is absent.
 */
package com.renvivel.perfectlib.ph.database.ymk.pattern;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import com.renvivel.common.gson.GsonHolder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PatternPaletteInfo {
    /**
     * Shared fallback returned by parseExtraData for null or empty text; all blank values share
     * this one instance.
     */
    public static final PatternExtraData EMPTY_EXTRA_DATA = new PatternExtraData(new JsonObject(), false);
    private final PatternExtraData extra;
    private final String paletteColorIndex;
    private final String paletteGuid;
    private final int colorCount;
    private final String colorIntensities;
    private final String patternGuid;
    private final String hiddenIntensity;
    private final String radius;
    private final String source;

    /**
     * Pairs each constant with a lower-case text value, so TOP carries "top".
     */
    public enum Location {
        TOP("top"),
        BOTTOM("bottom");
        
        private String value = null;

        private Location(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public static final class PatternExtraData {
        private final JsonObject json;

        public PatternExtraData(JsonObject jsonObject, boolean isConvert) {
            if (jsonObject != null) {
                this.json = jsonObject;
                return;
            }
            throw new NullPointerException();
        }

        /**
         * Deep copy, so changes made by callers never reach the wrapped object or
         * EMPTY_EXTRA_DATA.
         */
        public final JsonObject getJson() {
            return this.json.deepCopy();
        }

        /**
         * Any exception from the lookup or from TemplateUtils.parseColor gives -1.
         */
        public final int getShimmerColor() {
            try {
                return TemplateUtils.parseColor(GsonHolder.getString(this.json, "shimmer_color"));
            } catch (Throwable th) {
                return -1;
            }
        }

        /**
         * Fallbacks differ per key: -1 here and for most settings, 0 for transparency, and -1000
         * for brow curvature, thickness, position and head or tail location.
         */
        public final int getGloss() {
            return GsonHolder.getInt(this.json, "gloss", -1);
        }

        public final int getTransparency() {
            return GsonHolder.getInt(this.json, "transparency", 0);
        }

        public final int getShimmerIntensity() {
            return GsonHolder.getInt(this.json, "shimmer_intensity", -1);
        }

        public final int getShimmerDensity() {
            return GsonHolder.getInt(this.json, "shimmer_density", -1);
        }

        public final int getShimmerGranularity() {
            return GsonHolder.getInt(this.json, "shimmer_granularity", -1);
        }

        public final int getBrowCurvature() {
            return GsonHolder.getInt(this.json, "browcurvature", -1000);
        }

        public final int getBrowThickness() {
            return GsonHolder.getInt(this.json, "browthickness", -1000);
        }

        public final int getBrowPositionX() {
            return GsonHolder.getInt(this.json, "browpositionx", -1000);
        }

        public final int getBrowPositionY() {
            return GsonHolder.getInt(this.json, "browpositiony", -1000);
        }

        public final int getBrowDefinition() {
            return GsonHolder.getInt(this.json, "browdefinition", -1);
        }

        public final int getBrowHeadLocation() {
            return GsonHolder.getInt(this.json, "browheadlocation", -1000);
        }

        public final int getBrowTailLocation() {
            return GsonHolder.getInt(this.json, "browtaillocation", -1000);
        }

        public final int getThickness() {
            return GsonHolder.getInt(this.json, "thickness", -1);
        }

        public final int getSmoothness() {
            return GsonHolder.getInt(this.json, "smoothness", -1);
        }

        public final String getColoringSection() {
            return GsonHolder.getString(this.json, "coloring_section");
        }

        public final int getColorUnderEyeIntensity() {
            return GsonHolder.getInt(this.json, "color_under_eye_intensity", -1);
        }

        public final int getCoverageLevel() {
            return GsonHolder.getInt(this.json, "coverage_level", -1);
        }

        // -1000 when the key is missing or its value cannot be read
        public final float getOmbreRange() {
            JsonObject ombreRangeObj = this.json;
            Gson gson = GsonHolder.gson;
            try {
                if (ombreRangeObj.has("ombre_range")) {
                    // getAsFloat accepts a JSON number or a numeric string such as "0.5"; other
                    // values throw and fall to the catch.
                    return ombreRangeObj.get("ombre_range").getAsFloat();
                }
                return -1000.0f;
            } catch (Throwable th) {
                return -1000.0f;
            }
        }

        // -1000 when the key is missing or its value cannot be read
        public final float getOmbreLineOffset() {
            JsonObject ombreLineOffsetObj = this.json;
            Gson gson = GsonHolder.gson;
            try {
                if (ombreLineOffsetObj.has("ombre_line_offset")) {
                    return ombreLineOffsetObj.get("ombre_line_offset").getAsFloat();
                }
                return -1000.0f;
            } catch (Throwable th) {
                return -1000.0f;
            }
        }
    }

    /**
     * Passes "" as paletteColorIndex. getPaletteColorIndices on such an object splits it into one
     * empty piece, Integer.parseInt("") throws, and the result is the empty list.
     */
    public PatternPaletteInfo(String patternGuid, String paletteGuid, String source, int colorCount, String colorIntensities, String radius, String hiddenIntensity, PatternExtraData extra) {
        this(patternGuid, paletteGuid, "", source, colorCount, colorIntensities, radius, hiddenIntensity, extra);
    }

    /**
     * Null or empty text gives EMPTY_EXTRA_DATA; malformed JSON makes Gson throw to the caller.
     */
    public static PatternExtraData parseExtraData(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return EMPTY_EXTRA_DATA;
        }
        Gson gson = GsonHolder.gson;
        return new PatternExtraData((JsonObject) gson.fromJson(jsonString, JsonObject.class), false);
    }

    /**
     * Trims before parsing, so " 12 " gives 12. Null throws NullPointerException and non-numeric
     * text throws NumberFormatException. parseIntegerTrim below behaves the same.
     */
    public static Integer parseInteger(String value) {
        if (value != null) {
            return Integer.valueOf(Integer.parseInt(value.trim()));
        }
        throw new NullPointerException();
    }

    public static Integer parseIntegerTrim(String value) {
        if (value != null) {
            return Integer.valueOf(Integer.parseInt(value.trim()));
        }
        throw new NullPointerException();
    }

    public final String getPatternGuid() {
        return this.patternGuid;
    }

    public final String getSource() {
        return this.source;
    }

    public PatternPaletteInfo(String patternGuid, String paletteGuid, String paletteColorIndex, String source, int colorCount, String colorIntensities, String radius, String hiddenIntensity, PatternExtraData extraData) {
        this.patternGuid = patternGuid;
        this.paletteGuid = paletteGuid;
        this.paletteColorIndex = paletteColorIndex;
        this.source = source;
        this.colorCount = colorCount;
        this.colorIntensities = colorIntensities;
        this.radius = radius;
        this.hiddenIntensity = hiddenIntensity;
        this.extra = extraData;
    }

    public static List<Integer> parseIntList(String stringInput) {
        try {
            // toList copies into an immutable list at once, so a bad piece fails inside the try.
            // For example, "10, 20,30" splits into three pieces, the trim removes the space, and
            // the result is [10, 20, 30]. "10,x" or a null input gives the empty list.
            return com.google.common.collect.FluentIterable.from(Arrays.asList(stringInput.split(","))).transform(IntParseFunction.getInstance()).toList();
        } catch (Throwable e) {
            return Collections.emptyList();
        }
    }

    /**
     * Elements are copied out of the Lists.transform view here, so every piece is parsed inside
     * this catch. A null input or a non-numeric piece gives the empty list.
     */
    private static List<Integer> parseIntListSafe(String input) {
        try {
            return Lists.newArrayList(Lists.transform(Arrays.asList(input.split(",")), IntParseTrimFunction.getInstance()));
        } catch (Throwable e) {
            return Collections.emptyList();
        }
    }

    public final String getPaletteGuid() {
        return this.paletteGuid;
    }

    public final String getPaletteColorIndex() {
        return this.paletteColorIndex;
    }

    public final List<Integer> getPaletteColorIndices() {
        return parseIntList(this.paletteColorIndex);
    }

    public final int getColorCount() {
        return this.colorCount;
    }

    public final String getColorIntensities() {
        return this.colorIntensities;
    }

    public final List<Integer> getColorIntensityList() {
        // Example: a stored value of "80, 60" gives [80, 60].
        return parseIntListSafe(this.colorIntensities);
    }

    public final String getRadius() {
        return this.radius;
    }

    public final String getHiddenIntensity() {
        return this.hiddenIntensity;
    }

    public final PatternExtraData getExtraData() {
        return this.extra;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("PatternGUID", this.patternGuid);
        values.put("PaletteGUID", this.paletteGuid);
        values.put("PaletteColorIndex", this.paletteColorIndex);
        values.put("Source", this.source);
        values.put("ColorCount", Integer.valueOf(this.colorCount));
        values.put("ColorIntensities", this.colorIntensities);
        values.put("Radius", this.radius);
        values.put("HiddenIntensity", this.hiddenIntensity);
        String extraJson = null;
        PatternExtraData patternExtraData = this.extra;
        if (patternExtraData != null) {
            extraJson = GsonHolder.gson.toJson(patternExtraData.getJson(), JsonObject.class);
        }
        // The JSON goes to a column named extra, in lower case, unlike the ExtraData column of the
        // palette table. A null extra writes SQL null.
        values.put("extra", extraJson);
        return values;
    }
}
