/*
 * Models one effect of a look as three immutable parts, each made only through its own builder:
 * the effect row, its intensity values and its extra settings. The effect's intensities and extras
 * columns take JSON text, such as the string form of what Intensities.toJSON and Extras.toJSON
 * produce, and toContentValues turns the effect into a table row. Extras.fromJSON reads such an
 * object back using the builder's own defaults, so keys that toJSON skips come back unchanged.
 * Both toJSON methods catch any failure, log it and return the keys written so far.
 */
package com.renvivel.perfectlib.makeupcam.template;

import android.content.ContentValues;

import com.renvivel.common.utility.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One effect of a look, as a row of the EffectInfo table stores it: its GUID, the look it belongs
 * to, the pattern and effect type, the colour set and its colour count, the intensities and extras
 * (JSON objects, see {@link Intensities} and {@link Extras}), its order within the look and the
 * style GUID.
 */
public final class EffectInfo {
    /**
     * Every field is text, including the colour count and the order, and each is written to its
     * column exactly as the builder held it.
     */
    private final String guid;
    private final String lookGUID;
    private final String patternGUID;
    private final String effectType;
    private final String colorSetGUID;
    private final String colorCount;
    private final String intensities;
    private final String order;
    private final String extras;
    private final String styleGUID;

    /**
     * The builder's values are copied here, so a later setter call on the same builder does not
     * change an effect already built.
     */
    private EffectInfo(Builder builder) {
        this.guid = builder.guid;
        this.lookGUID = builder.lookGUID;
        this.patternGUID = builder.patternGUID;
        this.effectType = builder.effectType;
        this.colorSetGUID = builder.colorSetGUID;
        this.colorCount = builder.colorCount;
        this.intensities = builder.intensities;
        this.order = builder.order;
        this.extras = builder.extras;
        this.styleGUID = builder.styleGUID;
    }

    /** The row of the EffectInfo table that holds this effect. */
    public ContentValues toContentValues() {
        // Each field maps to one column; the order goes to EffectOrder. A null value, possible
        // only for the four constructor arguments or a setter given null, is stored in the row as
        // a null column value.
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("LookGUID", lookGUID);
        values.put("PatternGUID", patternGUID);
        values.put("EffectType", effectType);
        values.put("ColorSetGUID", colorSetGUID);
        values.put("ColorCount", colorCount);
        values.put("Intensities", intensities);
        values.put("EffectOrder", order);
        values.put("Extras", extras);
        values.put("StyleGUID", styleGUID);
        return values;
    }

    /**
     * Returns the empty string when setColors was never called on the builder.
     */
    public String getColorSetID() {
        return colorSetGUID;
    }

    public String getEffectType() {
        return effectType;
    }

    /**
     * The four constructor arguments are required. The six optional fields start as the empty
     * string, so an effect built without their setters still writes a non-null value to each of
     * those columns.
     */
    public static final class Builder {
        private final String guid;
        private final String lookGUID;
        private final String patternGUID;
        private final String effectType;
        private String colorSetGUID = "";
        private String colorCount = "";
        private String intensities = "";
        private String order = "";
        private String extras = "";
        private String styleGUID = "";

        public Builder(String guid, String lookGUID, String patternGUID, String effectType) {
            this.guid = guid;
            this.lookGUID = lookGUID;
            this.patternGUID = patternGUID;
            this.effectType = effectType;
        }

        /**
         * The set GUID and the colour count are set together. Nothing here checks the count
         * against the colours the set holds.
         */
        public Builder setColors(String colorSetGUID, String colorCount) {
            this.colorSetGUID = colorSetGUID;
            this.colorCount = colorCount;
            return this;
        }

        /**
         * The text is stored without parsing, so it is only as valid as the caller makes it, for
         * example Intensities.toJSON().toString().
         */
        public Builder setIntensitiesJSON(String intensities) {
            this.intensities = intensities;
            return this;
        }

        /**
         * Any string is accepted and stored as given; nothing here converts it to a number.
         */
        public Builder setOrder(String order) {
            this.order = order;
            return this;
        }

        /**
         * Like the intensities, the extras text is stored without parsing; Extras.fromJSON can
         * read back an object written by Extras.toJSON.
         */
        public Builder setExtrasJSON(String extras) {
            this.extras = extras;
            return this;
        }

        public Builder setStyleID(String styleGUID) {
            this.styleGUID = styleGUID;
            return this;
        }

        /**
         * Each call makes a new EffectInfo, so one builder can produce several effects, each
         * holding the values set at the time of its call.
         */
        public EffectInfo build() {
            return new EffectInfo(this);
        }
    }

    /** The intensities of an effect; eyebrow values a template leaves out stay -1000. */
    public static final class Intensities {
        /**
         * Plain ints with no range check; the brow values keep -1000 unless setEyebrowValue sets
         * them.
         */
        private final int intensity;
        private final int hiddenIntensity;
        private final int radius;
        private final int browDefinition;
        private final int browCurvature;
        private final int browThickness;
        private final int browPositionX;
        private final int browPositionY;
        private final int browHeadLocation;
        private final int browTailLocation;

        /**
         * Copies the builder's values, so the built object no longer follows changes to the
         * builder.
         */
        private Intensities(Builder builder) {
            this.intensity = builder.intensity;
            this.hiddenIntensity = builder.hiddenIntensity;
            this.radius = builder.radius;
            this.browDefinition = builder.browDefinition;
            this.browCurvature = builder.browCurvature;
            this.browThickness = builder.browThickness;
            this.browPositionX = builder.browPositionX;
            this.browPositionY = builder.browPositionY;
            this.browHeadLocation = builder.browHeadLocation;
            this.browTailLocation = builder.browTailLocation;
        }

        /**
         * All ten keys are always written as ints. For example, a builder given only
         * setIntensity(60) yields intensity 60, hiddenIntensity 0, radius 0 and -1000 under each
         * of the seven brow keys.
         */
        public JSONObject toJSON() {
            final JSONObject json = new JSONObject();
            try {
                json.put("intensity", intensity);
                json.put("hiddenIntensity", hiddenIntensity);
                json.put("radius", radius);
                json.put("browDefinition", browDefinition);
                json.put("browCurvature", browCurvature);
                json.put("browThickness", browThickness);
                json.put("browPositionX", browPositionX);
                json.put("browPositionY", browPositionY);
                json.put("browHeadLocation", browHeadLocation);
                json.put("browTailLocation", browTailLocation);
            } catch (Throwable e) {
                // On failure the error is logged and the object is returned with only the keys put
                // before it.
                Log.d("EffectInfo", "[Intensities.toJSON]", e);
            }
            return json;
        }

        /**
         * intensity, hiddenIntensity and radius start at 0 because they have no initializer.
         */
        public static final class Builder {
            private int intensity;
            private int hiddenIntensity;
            private int radius;
            /**
             * -1000 marks a brow value that was not given; toJSON writes it out like any other
             * value.
             */
            private int browDefinition = -1000;
            private int browCurvature = -1000;
            private int browThickness = -1000;
            private int browPositionX = -1000;
            private int browPositionY = -1000;
            private int browHeadLocation = -1000;
            private int browTailLocation = -1000;

            public Builder setIntensity(int intensity) {
                this.intensity = intensity;
                return this;
            }

            public Builder setHiddenIntensity(int hiddenIntensity) {
                this.hiddenIntensity = hiddenIntensity;
                return this;
            }

            public Builder setRadius(int radius) {
                this.radius = radius;
                return this;
            }

            /**
             * The seven brow values can only be set together, so changing one means passing all
             * seven again.
             */
            public Builder setEyebrowValue(int definition, int curvature, int thickness, int positionX, int positionY,
                                           int headLocation, int tailLocation) {
                this.browDefinition = definition;
                this.browCurvature = curvature;
                this.browThickness = thickness;
                this.browPositionX = positionX;
                this.browPositionY = positionY;
                this.browHeadLocation = headLocation;
                this.browTailLocation = tailLocation;
                return this;
            }

            /**
             * A new Intensities is made on each call, so one builder can build several.
             */
            public Intensities build() {
                return new Intensities(this);
            }
        }
    }

    /**
     * The extra settings of an effect: its palette and version, the pattern and palette indices,
     * SKU, ombre, texture and the nail finish attributes.
     */
    public static final class Extras {
        /**
         * String settings default to the empty string and int settings to 0, except for the fields
         * whose builder defaults are -1 or null.
         */
        private final String paletteID;
        private final float version;
        private final int globalIntensity;
        private final int coloredMaskIndex;
        private final String position;
        private final String foundationIntensityMode;
        private final int patternMaskIndex;
        private final int paletteColorIndex;
        private final String skuGuid;
        private final String skuSetId;
        private final String ombreRange;
        private final String ombreLineOffset;
        private final List<String> textureIDs;
        private final int thickness;
        private final int smoothness;
        private final String nailPosition;
        private final String transparency;
        private final String light;
        private final String diffuse;
        private final String reflection;
        private final String contrast;
        private final String roughness;
        private final String finishType;
        private final String shimmerOpacity;
        private final String texturedGranularity;
        private final String shimmerGranularity;
        private final String textureType;
        private final int glow;
        private final int shimmerDensity;
        private final int shimmerColor;

        /**
         * The builder's values are copied one by one; textureIDs keeps the list reference the
         * builder holds.
         */
        private Extras(Builder builder) {
            this.paletteID = builder.paletteID;
            this.version = builder.version;
            this.globalIntensity = builder.globalIntensity;
            this.coloredMaskIndex = builder.coloredMaskIndex;
            this.position = builder.position;
            this.foundationIntensityMode = builder.foundationIntensityMode;
            this.patternMaskIndex = builder.patternMaskIndex;
            this.paletteColorIndex = builder.paletteColorIndex;
            this.skuGuid = builder.skuGuid;
            this.skuSetId = builder.skuSetId;
            this.ombreRange = builder.ombreRange;
            this.ombreLineOffset = builder.ombreLineOffset;
            this.textureIDs = builder.textureIDs;
            this.thickness = builder.thickness;
            this.smoothness = builder.smoothness;
            this.nailPosition = builder.nailPosition;
            this.transparency = builder.transparency;
            this.light = builder.light;
            this.diffuse = builder.diffuse;
            this.reflection = builder.reflection;
            this.contrast = builder.contrast;
            this.roughness = builder.roughness;
            this.finishType = builder.finishType;
            this.shimmerOpacity = builder.shimmerOpacity;
            this.texturedGranularity = builder.texturedGranularity;
            this.shimmerGranularity = builder.shimmerGranularity;
            this.textureType = builder.textureType;
            this.glow = builder.glow;
            this.shimmerDensity = builder.shimmerDensity;
            this.shimmerColor = builder.shimmerColor;
        }

        /**
         * Like the other getters, this returns the empty string when the setting was never given,
         * following the builder's defaults.
         */
        public String getPaletteID() {
            return paletteID;
        }

        /**
         * The value goes through a double in toJSON; fromJSON's cast back to float restores the
         * same float.
         */
        public float getVersion() {
            return version;
        }

        public String getNailPosition() {
            return nailPosition;
        }

        public String getTransparency() {
            return transparency;
        }

        public String getReflection() {
            return reflection;
        }

        public String getContrast() {
            return contrast;
        }

        public String getRoughness() {
            return roughness;
        }

        public String getFinishType() {
            return finishType;
        }

        public String getShimmerOpacity() {
            return shimmerOpacity;
        }

        public String getTexturedGranularity() {
            return texturedGranularity;
        }

        public String getShimmerGranularity() {
            return shimmerGranularity;
        }

        /** Every setting under its own key; the SKU, ombre and texture keys only when set. */
        public JSONObject toJSON() {
            // Keys set with put are always written unless their value is null, while the putOpt
            // keys appear only when set.
            final JSONObject json = new JSONObject();
            try {
                // put with a null value drops the key, so a string setter given null leaves that
                // key out instead of writing an empty string.
                json.put("paletteID", paletteID);
                // The float is widened to a double, so 1.1f is written as 1.100000023841858. A NaN
                // or infinite version makes put throw, and then every key after this one is
                // missing.
                json.put("version", version);
                json.put("globalIntensity", globalIntensity);
                json.put("coloredMaskIndex", coloredMaskIndex);
                json.put("position", position);
                json.put("foundationIntensityMode", foundationIntensityMode);
                json.put("patternMaskIndex", patternMaskIndex);
                json.put("paletteColorIndex", paletteColorIndex);
                // putOpt skips a null value; skuGuid, skuSetId, ombreRange, ombreLineOffset and
                // textureType default to null, so an extras object without them has none of these
                // keys.
                json.putOpt("skuGuid", skuGuid);
                json.putOpt("skuSetId", skuSetId);
                json.putOpt("ombreRange", ombreRange);
                json.putOpt("ombreLineOffset", ombreLineOffset);
                // A null list writes no key, while an empty list writes an empty array. JSONArray
                // copies the list's elements as they are at this point.
                if (textureIDs != null) {
                    json.put("textureIDs", new JSONArray(textureIDs));
                }
                json.put("thickness", thickness);
                json.put("smoothness", smoothness);
                json.put("nailPosition", nailPosition);
                json.put("transparency", transparency);
                json.put("light", light);
                json.put("diffuse", diffuse);
                json.put("reflection", reflection);
                json.put("contrast", contrast);
                json.put("roughness", roughness);
                json.put("finishType", finishType);
                json.put("shimmerOpacity", shimmerOpacity);
                json.put("texturedGranularity", texturedGranularity);
                json.put("shimmerGranularity", shimmerGranularity);
                // textureType is set only when given, in the same way as the SKU and ombre keys.
                json.putOpt("textureType", textureType);
                // The last three values are written as ints even when they were never set, so an
                // unset glow appears as 0.
                json.put("glow", glow);
                json.put("shimmerDensity", shimmerDensity);
                json.put("shimmerColor", shimmerColor);
            } catch (Throwable e) {
                // On failure the error is logged and the partly filled object is returned instead
                // of being thrown away.
                Log.d("EffectInfo", "[Extras.toJSON]", e);
            }
            return json;
        }

        /** The extras toJSON wrote back; a key left out keeps the builder's default. */
        public static Extras fromJSON(JSONObject json) {
            // Missing string keys read as the empty string and missing ints as 0, the same as the
            // builder's defaults. The pattern mask and palette colour indices fall back to -1, and
            // the five optional strings fall back to null, so a round trip through toJSON keeps
            // them absent.
            final Builder builder = new Builder()
                    .setPaletteID(json.optString("paletteID"))
                    .setVersion((float) json.optDouble("version", 0))
                    .setGlobalIntensity(json.optInt("globalIntensity"))
                    .setColoredMaskIndex(json.optInt("coloredMaskIndex"))
                    .setPosition(json.optString("position"))
                    .setFoundationIntensityMode(json.optString("foundationIntensityMode"))
                    .setPatternMaskIndex(json.optInt("patternMaskIndex", -1))
                    .setPaletteColorIndex(json.optInt("paletteColorIndex", -1))
                    .setSkuGuid(json.optString("skuGuid", null))
                    .setSkuSetId(json.optString("skuSetId", null))
                    .setOmbreRange(json.optString("ombreRange", null))
                    .setOmbreLineOffset(json.optString("ombreLineOffset", null))
                    .setThickness(json.optInt("thickness"))
                    .setSmoothness(json.optInt("smoothness"))
                    .setNailPosition(json.optString("nailPosition"))
                    .setTransparency(json.optString("transparency"))
                    .setLight(json.optString("light"))
                    .setDiffuse(json.optString("diffuse"))
                    .setReflection(json.optString("reflection"))
                    .setContrast(json.optString("contrast"))
                    .setRoughness(json.optString("roughness"))
                    .setFinishType(json.optString("finishType"))
                    .setShimmerOpacity(json.optString("shimmerOpacity"))
                    .setTexturedGranularity(json.optString("texturedGranularity"))
                    .setShimmerGranularity(json.optString("shimmerGranularity"))
                    .setTextureType(json.optString("textureType", null))
                    .setGlow(json.optInt("glow"))
                    .setShimmerDensity(json.optInt("shimmerDensity"))
                    .setShimmerColor(json.optInt("shimmerColor"));
            // optJSONArray returns null when the key is missing or holds something other than an
            // array, and then the builder's textureIDs stay null.
            final JSONArray textureIDs = json.optJSONArray("textureIDs");
            // An array is turned into a new list of the same length, so an empty array gives an
            // empty list, which toJSON writes back as an empty array.
            if (textureIDs != null) {
                final List<String> ids = new ArrayList<>();
                for (int i = 0; i < textureIDs.length(); i++) {
                    // optString turns each element into text, so an array such as [3, "b"] gives
                    // the list "3", "b".
                    ids.add(textureIDs.optString(i));
                }
                builder.setTextureIDs(ids);
            }
            // The texture list is set after the chain above, so build sees it together with all
            // the other values.
            return builder.build();
        }

        /**
         * Holds the defaults that Extras and fromJSON share; changing one here also changes what
         * fromJSON yields for a missing key.
         */
        public static final class Builder {
            private String paletteID = "";
            private float version;
            private int globalIntensity;
            private int coloredMaskIndex;
            private String position = "";
            private String foundationIntensityMode = "";
            /**
             * Both indices start at -1 rather than 0, so an index never set can be told apart from
             * index 0.
             */
            private int patternMaskIndex = -1;
            private int paletteColorIndex = -1;
            /**
             * These five strings and textureIDs start as null so that toJSON leaves their keys out
             * until they are set.
             */
            private String skuGuid;
            private String skuSetId;
            private String ombreRange;
            private String ombreLineOffset;
            private List<String> textureIDs;
            private int thickness;
            private int smoothness;
            private String nailPosition = "";
            private String transparency = "";
            private String light = "";
            private String diffuse = "";
            private String reflection = "";
            private String contrast = "";
            private String roughness = "";
            private String finishType = "";
            private String shimmerOpacity = "";
            private String texturedGranularity = "";
            private String shimmerGranularity = "";
            private String textureType;
            private int glow;
            private int shimmerDensity;
            private int shimmerColor;

            /**
             * Each setter stores its value as given, with no check, and returns the builder so
             * calls can be chained as fromJSON does.
             */
            public Builder setPaletteID(String paletteID) {
                this.paletteID = paletteID;
                return this;
            }

            /**
             * Any float is accepted here, but toJSON needs a finite value to write this key and
             * every key after it.
             */
            public Builder setVersion(float version) {
                this.version = version;
                return this;
            }

            public Builder setGlobalIntensity(int globalIntensity) {
                this.globalIntensity = globalIntensity;
                return this;
            }

            public Builder setColoredMaskIndex(int coloredMaskIndex) {
                this.coloredMaskIndex = coloredMaskIndex;
                return this;
            }

            public Builder setPosition(String position) {
                this.position = position;
                return this;
            }

            public Builder setFoundationIntensityMode(String foundationIntensityMode) {
                this.foundationIntensityMode = foundationIntensityMode;
                return this;
            }

            public Builder setPatternMaskIndex(int patternMaskIndex) {
                this.patternMaskIndex = patternMaskIndex;
                return this;
            }

            public Builder setPaletteColorIndex(int paletteColorIndex) {
                this.paletteColorIndex = paletteColorIndex;
                return this;
            }

            public Builder setSkuGuid(String skuGuid) {
                this.skuGuid = skuGuid;
                return this;
            }

            public Builder setSkuSetId(String skuSetId) {
                this.skuSetId = skuSetId;
                return this;
            }

            public Builder setOmbreRange(String ombreRange) {
                this.ombreRange = ombreRange;
                return this;
            }

            public Builder setOmbreLineOffset(String ombreLineOffset) {
                this.ombreLineOffset = ombreLineOffset;
                return this;
            }

            /**
             * The list is kept by reference and reaches Extras as the same list; toJSON copies its
             * elements into a JSONArray only when it runs.
             */
            public Builder setTextureIDs(List<String> textureIDs) {
                this.textureIDs = textureIDs;
                return this;
            }

            public Builder setThickness(int thickness) {
                this.thickness = thickness;
                return this;
            }

            public Builder setSmoothness(int smoothness) {
                this.smoothness = smoothness;
                return this;
            }

            public Builder setNailPosition(String nailPosition) {
                this.nailPosition = nailPosition;
                return this;
            }

            public Builder setTransparency(String transparency) {
                this.transparency = transparency;
                return this;
            }

            public Builder setLight(String light) {
                this.light = light;
                return this;
            }

            public Builder setDiffuse(String diffuse) {
                this.diffuse = diffuse;
                return this;
            }

            public Builder setReflection(String reflection) {
                this.reflection = reflection;
                return this;
            }

            public Builder setContrast(String contrast) {
                this.contrast = contrast;
                return this;
            }

            public Builder setRoughness(String roughness) {
                this.roughness = roughness;
                return this;
            }

            public Builder setFinishType(String finishType) {
                this.finishType = finishType;
                return this;
            }

            public Builder setShimmerOpacity(String shimmerOpacity) {
                this.shimmerOpacity = shimmerOpacity;
                return this;
            }

            public Builder setTexturedGranularity(String texturedGranularity) {
                this.texturedGranularity = texturedGranularity;
                return this;
            }

            public Builder setShimmerGranularity(String shimmerGranularity) {
                this.shimmerGranularity = shimmerGranularity;
                return this;
            }

            /**
             * A null value makes toJSON leave out the textureType key; fromJSON passes null when
             * that key is missing.
             */
            public Builder setTextureType(String textureType) {
                this.textureType = textureType;
                return this;
            }

            public Builder setGlow(int glow) {
                this.glow = glow;
                return this;
            }

            public Builder setShimmerDensity(int shimmerDensity) {
                this.shimmerDensity = shimmerDensity;
                return this;
            }

            public Builder setShimmerColor(int shimmerColor) {
                this.shimmerColor = shimmerColor;
                return this;
            }

            /**
             * A new Extras is made on each call from the builder's current values.
             */
            public Extras build() {
                return new Extras(this);
            }
        }
    }
}
