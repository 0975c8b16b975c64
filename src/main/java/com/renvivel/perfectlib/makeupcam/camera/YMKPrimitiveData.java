package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Color;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

/**
 * The makeup primitives the camera and the templates pass around: a colour with its
 * intensities, a mask image, a pattern, a palette, an effect of a look and the look itself.
 */
public final class YMKPrimitiveData {

    private YMKPrimitiveData() {
    }

    /** Where a palette or look came from. */
    public enum SourceType {
        DEFAULT,
        DOWNLOAD,
        SKU,
        CUSTOM,
        PHOTO_GENERATION
    }

    public enum HairDyePatternType {
        NONE,
        ONE_COLOR_OMBRE
    }

    public enum EyebrowMode {
        ORIGINAL(50);

        private final int defaultColorIntensity;

        EyebrowMode(int defaultColorIntensity) {
            this.defaultColorIntensity = defaultColorIntensity;
        }

        public int getDefaultColorIntensity() {
            return defaultColorIntensity;
        }
    }

    /** A colour with its intensities; -1 marks an intensity the colour does not set. */
    public static class MakeupColor {
        private final int color;
        private int intensity = -1;
        private int shimmerIntensity = -1;
        private int shineIntensity = -1;

        public MakeupColor(int color) {
            this.color = color;
        }

        public MakeupColor(MakeupColor other) {
            this.color = other.color;
            this.intensity = other.intensity;
            this.shimmerIntensity = other.shimmerIntensity;
            this.shineIntensity = other.shineIntensity;
        }

        public int getColor() {
            return color;
        }

        public int getRLevel() {
            return Color.red(color);
        }

        public int getGLevel() {
            return Color.green(color);
        }

        public int getBLevel() {
            return Color.blue(color);
        }

        public int getIntensity() {
            return intensity;
        }

        public void setIntensity(int intensity) {
            this.intensity = intensity;
        }

        public int getShimmerIntensity() {
            return shimmerIntensity;
        }

        public void setShimmerIntensity(int shimmerIntensity) {
            this.shimmerIntensity = shimmerIntensity;
        }

        public int getShineIntensity() {
            return shineIntensity;
        }

        public void setShineIntensity(int shineIntensity) {
            this.shineIntensity = shineIntensity;
        }
    }

    /** One mask image of a pattern and the part of the feature it covers. */
    public static class Mask {
        public enum Position {
            NONE,
            UPPER,
            LOWER
        }

        private final String src;
        private final Position position;

        public Mask(String src, Position position) {
            this.src = src;
            this.position = position;
        }

        public String getSrc() {
            return src;
        }

        public Position getPosition() {
            return position;
        }
    }

    public static class Pattern {
        private final String guid;

        public Pattern(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }
    }

    public static class Palette {
        private final String paletteGUID;
        private final String skuGUID;

        public Palette(String paletteGUID, String skuGUID) {
            this.paletteGUID = paletteGUID;
            this.skuGUID = skuGUID;
        }

        public String getPaletteGUID() {
            return paletteGUID;
        }

        public String getSkuGUID() {
            return skuGUID;
        }
    }

    /** One effect of a look: a pattern mask coloured from a palette. */
    public static class Effect {
        private final BeautyMode effectType;
        private final String patternGUID;
        private final String paletteGUID;
        private final int patternMaskIndex;
        private final int paletteColorIndex;

        public Effect(BeautyMode effectType, String patternGUID, String paletteGUID, int patternMaskIndex, int paletteColorIndex) {
            this.effectType = effectType;
            this.patternGUID = patternGUID;
            this.paletteGUID = paletteGUID;
            this.patternMaskIndex = patternMaskIndex;
            this.paletteColorIndex = paletteColorIndex;
        }

        public BeautyMode getEffectType() {
            return effectType;
        }

        public String getPatternGUID() {
            return patternGUID;
        }

        public String getPaletteGUID() {
            return paletteGUID;
        }

        public int getPatternMaskIndex() {
            return patternMaskIndex;
        }

        public int getPaletteColorIndex() {
            return paletteColorIndex;
        }
    }

    public static class Look {
        private final String guid;

        public Look(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }
    }
}
