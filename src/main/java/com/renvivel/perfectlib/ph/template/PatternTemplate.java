/*
 * Immutable description of a pattern template that is written to a database row through
 * toContentValues, with its per-feature settings kept in the nested PatternExtraData and stored in
 * that row as JSON text. PatternExtraData comes either from parseExtraData, which reads that JSON
 * with Gson or yields an all-empty instance, or from its own fluent builder.
 * PatternTemplateBuilder starts from an existing template, lets the thumb path list be replaced
 * and builds a new template through the main constructor. Several legacy columns stay in the row
 * but are always filled with fixed values.
 */
package com.renvivel.perfectlib.ph.template;

import com.google.gson.annotations.SerializedName;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.gson.GsonHolder;
import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Nothing changes after construction; a changed copy is made through PatternTemplateBuilder.
 */
public final class PatternTemplate {
    /**
     * Always the empty string; its only use is filling the ToolImagePath column.
     */
    @Deprecated
    private final String legacyThumbPath;
    private final String guid;
    private final String patternType;
    private final String name;
    /**
     * Always the empty string; its only use is filling the ColorImagePath column.
     */
    @Deprecated
    private final String legacyColorPath;
    /**
     * Immutable copy made in the constructor, never null.
     */
    private final List<String> thumbPaths;
    private final String source;
    private final String supportMode;
    private final float version;
    private final boolean isNew;
    private final String skuGuid;
    private final PatternExtraData extraData;
    private final String extStr1;
    private final String extStr2;
    /**
     * This and the three int fields below are compile-time constants, so every row gets ExtStr3
     * set to "false" and ExtInt1 to ExtInt3 set to 0, whatever else the template holds.
     */
    @Deprecated
    private final String defaultFlag = "false";
    @Deprecated
    private final int extInt1 = 0;
    @Deprecated
    private final int extInt2 = 0;
    @Deprecated
    private final int extInt3 = 0;
    private final String textureSupportedMode;
    private final String hiddenInRoom;
    private final int positions;

    /**
     * Takes every value except the legacy fields, which it sets itself. Apart from thumbPaths, the
     * arguments are stored as given, with no null or range checks.
     */
    public PatternTemplate(
            String guid,
            String patternType,
            String name,
            List<String> thumbPaths,
            String source,
            String supportMode,
            float version,
            boolean isNew,
            String skuGuid,
            PatternExtraData extraData,
            String extStr1,
            String extStr2,
            String textureSupportedMode,
            String hiddenInRoom,
            int positions) {
        this.legacyThumbPath = "";
        this.legacyColorPath = "";
        this.guid = guid;
        this.patternType = patternType;
        this.name = name;
        // Copying detaches the list from the caller's, and null becomes an empty list; a null
        // element inside the list makes ImmutableList.copyOf throw NullPointerException.
        this.thumbPaths = thumbPaths != null ? ImmutableList.copyOf(thumbPaths) : Collections.<String>emptyList();
        this.source = source;
        this.supportMode = supportMode;
        this.version = version;
        this.isNew = isNew;
        this.skuGuid = skuGuid;
        this.extraData = extraData;
        this.extStr1 = extStr1;
        this.extStr2 = extStr2;
        this.textureSupportedMode = textureSupportedMode;
        this.hiddenInRoom = hiddenInRoom;
        this.positions = positions;
    }

    /**
     * Turns the ExtraData JSON text back into an object. Null or empty text gives an instance
     * whose fields are all empty strings; otherwise Gson fills the fields by their serialized
     * names. Malformed JSON is not caught here, so Gson's exception reaches the caller.
     */
    public static PatternExtraData parseExtraData(String extraData) {
        return TextUtils.isEmpty(extraData) ? new PatternExtraData() :
                GsonHolder.gson.fromJson(extraData, PatternExtraData.class);
    }

    public String getGuid() {
        return this.guid;
    }

    public String getPatternType() {
        return this.patternType;
    }

    public String getName() {
        return this.name;
    }

    // First thumb path accepted by both filters, or an empty string.
    public String getThumbPath() {
        // Example: paths ["", "b.png", "c.png"] give "b.png"; an empty list, or one holding only
        // empty strings, gives "".
        return FluentIterable.from(this.thumbPaths).filter(Predicates.notNull())
                .filter(Predicates.not(Predicates.equalTo("")))
                .first()
                .or("");
    }

    public List<String> getThumbPaths() {
        // Returns the immutable copy, so callers cannot change it.
        return this.thumbPaths;
    }

    public String getSource() {
        return this.source;
    }

    public String getSupportMode() {
        return this.supportMode;
    }

    public float getVersion() {
        return this.version;
    }

    public PatternExtraData getExtraData() {
        return this.extraData;
    }

    public String getExtStr1() {
        return this.extStr1;
    }

    public String getExtStr2() {
        return this.extStr2;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public String getSkuGuid() {
        return this.skuGuid;
    }

    public String getTextureSupportedMode() {
        return this.textureSupportedMode;
    }

    public String getHiddenInRoom() {
        return this.hiddenInRoom;
    }

    public int getPositions() {
        return this.positions;
    }

    /**
     * Builds one row keyed by column name; every call puts the same 21 keys, including the legacy
     * columns with their fixed values, so no column is ever left out.
     */
    public ContentValues toContentValues() {
        ContentValues ret = new ContentValues();
        ret.put("GUID", this.guid);
        ret.put("PatternType", this.patternType);
        ret.put("Name", this.name);
        // The ThumbPath column stores the whole list as JSON text, not only the first usable path
        // that getThumbPath returns.
        ret.put("ThumbPath", TemplatePaths.toJsonString(thumbPaths));
        ret.put("Source", this.source);
        ret.put("SupportMode", this.supportMode);
        // Stored as a Float, and IsNew below as a Boolean, because the field types pick those
        // ContentValues overloads.
        ret.put("Version", this.version);
        // The legacy path columns always receive empty strings.
        ret.put("ColorImagePath", this.legacyColorPath);
        ret.put("ToolImagePath", this.legacyThumbPath);
        ret.put("IsNew", this.isNew);
        ret.put("SkuGUID", this.skuGuid);
        // Serialized under the @SerializedName keys of PatternExtraData, the same form
        // parseExtraData reads back; a null extraData is written as the JSON literal null.
        ret.put("ExtraData", GsonHolder.gson.toJson(this.extraData, PatternExtraData.class));
        ret.put("ExtStr1", this.extStr1);
        ret.put("ExtStr2", this.extStr2);
        // ExtStr3 always receives the constant defaultFlag.
        ret.put("ExtStr3", this.defaultFlag);
        ret.put("ExtInt1", this.extInt1);
        ret.put("ExtInt2", this.extInt2);
        ret.put("ExtInt3", this.extInt3);
        ret.put("TextureSupportedMode", this.textureSupportedMode);
        ret.put("HiddenInRoom", this.hiddenInRoom);
        ret.put("Positions", this.positions);
        return ret;
    }

    @Gsonlizable
    public static final class PatternExtraData {

        /**
         * Used by parseExtraData for empty input and by Gson when parsing, so any key the JSON
         * lacks keeps an empty string rather than null.
         */
        private PatternExtraData() {
            this.lipstickType = "";
            this.eyebrowMode = "";
            this.eyebrowMode3D = "";
            this.wigColoringMode = "";
            this.faceArtLayer2 = "";
            this.wigModelMode = "";
            this.ombreRange = "";
            this.ombreLineOffset = "";
            this.hairDyePatternType = "";
            this.widthEnlarge = "";
            this.upperEnlarge = "";
            this.lowerEnlarge = "";
            this.transparency = "";
            this.light = "";
            this.reflection = "";
            this.contrast = "";
            this.roughness = "";
            this.finishType = "";
            this.textureMode = "";
            this.color = "";
            this.tipRatioThumb = "";
            this.tipRatioFore = "";
            this.tipRatioMiddle = "";
            this.tipRatioRing = "";
            this.tipRatioLittle = "";
            this.shimmerOpacity = "";
            this.texturedGranularity = "";
            this.shimmerGranularity = "";
        }

        /**
         * Copies every builder field as is, so a setter that was never called leaves its field
         * null, unlike the all-empty no-arg constructor.
         */
        private PatternExtraData(PatternExtraDataBuilder builder) {
            lipstickType = builder.lipstickType;
            eyebrowMode = builder.eyebrowMode;
            eyebrowMode3D = builder.eyebrowMode3D;
            wigColoringMode = builder.wigColoringMode;
            faceArtLayer2 = builder.faceArtLayer2;
            wigModelMode = builder.wigModelMode;
            ombreRange = builder.ombreRange;
            ombreLineOffset = builder.ombreLineOffset;
            hairDyePatternType = builder.hairDyePatternType;
            widthEnlarge = builder.widthEnlarge;
            upperEnlarge = builder.upperEnlarge;
            lowerEnlarge = builder.lowerEnlarge;
            transparency = builder.transparency;
            light = builder.light;
            reflection = builder.reflection;
            contrast = builder.contrast;
            roughness = builder.roughness;
            finishType = builder.finishType;
            textureMode = builder.textureMode;
            color = builder.color;
            tipRatioThumb = builder.tipRatioThumb;
            tipRatioFore = builder.tipRatioFore;
            tipRatioMiddle = builder.tipRatioMiddle;
            tipRatioRing = builder.tipRatioRing;
            tipRatioLittle = builder.tipRatioLittle;
            shimmerOpacity = builder.shimmerOpacity;
            texturedGranularity = builder.texturedGranularity;
            shimmerGranularity = builder.shimmerGranularity;
        }

        /**
         * Each setter stores one value and returns the same builder for chaining. The builder can
         * be reused, and each build call creates a new instance from its current values.
         */
        public static final class PatternExtraDataBuilder {

            private String lipstickType;
            private String eyebrowMode;
            private String eyebrowMode3D;
            private String wigColoringMode;
            private String faceArtLayer2;
            private String wigModelMode;
            private String ombreRange;
            private String ombreLineOffset;
            private String hairDyePatternType;
            private String widthEnlarge;
            private String upperEnlarge;
            private String lowerEnlarge;
            private String transparency;
            private String light;
            private String reflection;
            private String contrast;
            private String roughness;
            private String finishType;
            private String textureMode;
            private String color;
            private String tipRatioThumb;
            private String tipRatioFore;
            private String tipRatioMiddle;
            private String tipRatioRing;
            private String tipRatioLittle;
            private String shimmerOpacity;
            private String texturedGranularity;
            private String shimmerGranularity;

            public PatternExtraDataBuilder setTexturedGranularity(String texturedGranularity) {
                this.texturedGranularity = texturedGranularity;
                return this;
            }

            public PatternExtraDataBuilder setShimmerGranularity(String shimmerGranularity) {
                this.shimmerGranularity = shimmerGranularity;
                return this;
            }

            public PatternExtraDataBuilder setLipstickType(String lipstickType) {
                this.lipstickType = lipstickType;
                return this;
            }

            public PatternExtraDataBuilder setEyebrowMode(String eyebrowMode) {
                this.eyebrowMode = eyebrowMode;
                return this;
            }

            public PatternExtraDataBuilder setEyebrowMode3D(String eyebrowMode3D) {
                this.eyebrowMode3D = eyebrowMode3D;
                return this;
            }

            public PatternExtraDataBuilder setWigColoringMode(String wigColoringMode) {
                this.wigColoringMode = wigColoringMode;
                return this;
            }

            public PatternExtraDataBuilder setFaceArtLayer2(String faceArtLayer2) {
                this.faceArtLayer2 = faceArtLayer2;
                return this;
            }

            public PatternExtraDataBuilder setWigModelMode(String wigModelMode) {
                this.wigModelMode = wigModelMode;
                return this;
            }

            public PatternExtraDataBuilder setOmbreRange(String ombreRange) {
                this.ombreRange = ombreRange;
                return this;
            }

            public PatternExtraDataBuilder setOmbreLineOffset(String ombreLineOffset) {
                this.ombreLineOffset = ombreLineOffset;
                return this;
            }

            public PatternExtraDataBuilder setHairDyePatternType(String hairDyePatternType) {
                this.hairDyePatternType = hairDyePatternType;
                return this;
            }

            public PatternExtraDataBuilder setWidthEnlarge(String widthEnlarge) {
                this.widthEnlarge = widthEnlarge;
                return this;
            }

            public PatternExtraDataBuilder setUpperEnlarge(String upperEnlarge) {
                this.upperEnlarge = upperEnlarge;
                return this;
            }

            public PatternExtraDataBuilder setLowerEnlarge(String lowerEnlarge) {
                this.lowerEnlarge = lowerEnlarge;
                return this;
            }

            public PatternExtraDataBuilder setTransparency(String transparency) {
                this.transparency = transparency;
                return this;
            }

            public PatternExtraDataBuilder setLight(String light) {
                this.light = light;
                return this;
            }

            public PatternExtraDataBuilder setReflection(String reflection) {
                this.reflection = reflection;
                return this;
            }

            public PatternExtraDataBuilder setContrast(String contrast) {
                this.contrast = contrast;
                return this;
            }

            public PatternExtraDataBuilder setRoughness(String roughness) {
                this.roughness = roughness;
                return this;
            }

            public PatternExtraDataBuilder setFinishType(String finishType) {
                this.finishType = finishType;
                return this;
            }

            public PatternExtraDataBuilder setTextureMode(String textureMode) {
                this.textureMode = textureMode;
                return this;
            }

            public PatternExtraDataBuilder setColor(String color) {
                this.color = color;
                return this;
            }

            public PatternExtraDataBuilder setTipRatioThumb(String tipRatioThumb) {
                this.tipRatioThumb = tipRatioThumb;
                return this;
            }

            public PatternExtraDataBuilder setTipRatioFore(String tipRatioFore) {
                this.tipRatioFore = tipRatioFore;
                return this;
            }

            public PatternExtraDataBuilder setTipRatioMiddle(String tipRatioMiddle) {
                this.tipRatioMiddle = tipRatioMiddle;
                return this;
            }

            public PatternExtraDataBuilder setTipRatioRing(String tipRatioRing) {
                this.tipRatioRing = tipRatioRing;
                return this;
            }

            public PatternExtraDataBuilder setTipRatioLittle(String tipRatioLittle) {
                this.tipRatioLittle = tipRatioLittle;
                return this;
            }

            public PatternExtraDataBuilder setShimmerOpacity(String shimmerOpacity) {
                this.shimmerOpacity = shimmerOpacity;
                return this;
            }

            /**
             * Hands the builder to the private constructor, which is the only way, besides Gson
             * and parseExtraData, to create an instance.
             */
            public PatternExtraData build() {
                return new PatternExtraData(this);
            }
        }

        /**
         * Keys here and below are given explicitly, so renaming a Java field does not change the
         * stored JSON.
         */
        @SerializedName("lipstick_type")
        public final String lipstickType;

        @SerializedName("eyebrow_mode")
        public final String eyebrowMode;

        @SerializedName("eyebrow_mode_3d")
        public final String eyebrowMode3D;

        @SerializedName("wig_coloring_mode")
        public final String wigColoringMode;

        @SerializedName("face_art_layer2")
        public final String faceArtLayer2;

        @SerializedName("wig_model_mode")
        public final String wigModelMode;

        @SerializedName("ombre_range")
        public final String ombreRange;

        @SerializedName("ombre_line_offset")
        public final String ombreLineOffset;

        /**
         * Read and written under the short key type, unlike the other annotated keys, which follow
         * their field names.
         */
        @SerializedName("type")
        public final String hairDyePatternType;

        @SerializedName("width_enlarge")
        public final String widthEnlarge;

        @SerializedName("upper_enlarge")
        public final String upperEnlarge;

        @SerializedName("lower_enlarge")
        public final String lowerEnlarge;

        public final String transparency;
        public final String light;
        public final String reflection;
        public final String contrast;
        public final String roughness;
        public final String finishType;

        @SerializedName("texture_mode")
        public final String textureMode;

        public final String color;

        @SerializedName("tip_ratio_thumb")
        public final String tipRatioThumb;

        @SerializedName("tip_ratio_fore")
        public final String tipRatioFore;

        @SerializedName("tip_ratio_middle")
        public final String tipRatioMiddle;

        @SerializedName("tip_ratio_ring")
        public final String tipRatioRing;

        @SerializedName("tip_ratio_little")
        public final String tipRatioLittle;

        @SerializedName("shimmer_opacity")
        public final String shimmerOpacity;

        @SerializedName("textured_granularity")
        public final String texturedGranularity;

        @SerializedName("shimmer_granularity")
        public final String shimmerGranularity;

    }

    /**
     * Can only be built from an existing template, so it makes modified copies. thumbPaths is the
     * only value with a setter, and every other value carries over unchanged.
     */
    public static final class PatternTemplateBuilder {
        private String guid;
        private String patternType;
        private String name;
        private List<String> thumbPaths;
        private String source;
        private String supportMode;
        private float version;
        private boolean isNew;
        private String skuGuid;
        private PatternExtraData extraData;
        private String extStr1;
        private String extStr2;
        private String textureSupportedMode;
        private String hiddenInRoom;
        private int positions;

        /**
         * Reads each value through the template's getters, so extraData is shared by reference
         * with the source template rather than copied.
         */
        public PatternTemplateBuilder(PatternTemplate template) {
            this.guid = template.getGuid();
            this.patternType = template.getPatternType();
            this.name = template.getName();
            // Takes the template's immutable list; build copies it again through the constructor.
            this.thumbPaths = template.getThumbPaths();
            this.source = template.getSource();
            this.supportMode = template.getSupportMode();
            this.version = template.getVersion();
            this.isNew = template.isNew();
            this.skuGuid = template.getSkuGuid();
            this.extraData = template.getExtraData();
            this.extStr1 = template.getExtStr1();
            this.extStr2 = template.getExtStr2();
            this.textureSupportedMode = template.getTextureSupportedMode();
            this.hiddenInRoom = template.getHiddenInRoom();
            this.positions = template.getPositions();
        }

        /**
         * Null is accepted here, and the built template then gets an empty list.
         */
        public PatternTemplateBuilder setThumbPaths(List<String> thumbPaths) {
            this.thumbPaths = thumbPaths;
            return this;
        }

        /**
         * Returns a new template on each call; the legacy fields are set again by the constructor
         * rather than carried over.
         */
        public PatternTemplate build() {
            return new PatternTemplate(guid, patternType, name, thumbPaths, source,
                    supportMode, version, isNew, skuGuid, extraData, extStr1, extStr2,
                    textureSupportedMode, hiddenInRoom, positions);
        }

    }
}
