package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Color;
import android.graphics.Point;

import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.LocalizedString;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumSet;
import java.util.Locale;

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

    /** The texture kinds a pattern supports; the template names them in a comma-separated list. */
    public enum TextureSupportedMode {
        NONE,
        REAL_3D;

        /** The mode of one name (case ignored); an empty or unknown name is NONE. */
        public static TextureSupportedMode fromName(String name) {
            if (name == null) {
                return NONE;
            }
            for (TextureSupportedMode mode : values()) {
                if (mode.name().equalsIgnoreCase(name.trim())) {
                    return mode;
                }
            }
            return NONE;
        }

        /** All modes named in a comma-separated list. */
        public static EnumSet<TextureSupportedMode> of(String names) {
            final EnumSet<TextureSupportedMode> modes = EnumSet.noneOf(TextureSupportedMode.class);
            if (names != null) {
                for (String name : names.split(",")) {
                    modes.add(fromName(name));
                }
            }
            return modes;
        }

        public boolean is3dSupported() {
            return this == REAL_3D;
        }
    }

    /** Whether a pattern is hidden in the makeup room; the database stores the name. */
    public enum HiddenInRoom {
        NO,
        YES;

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    /** The style of a two-colour lipstick palette. */
    public static class LipstickStyle {
        private final String guid;

        public LipstickStyle(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }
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
        private int glowIntensity = -1;
        private int skinSmoothIntensity = -1;

        public MakeupColor(int color) {
            this.color = color;
        }

        public MakeupColor(MakeupColor other) {
            this.color = other.color;
            this.intensity = other.intensity;
            this.shimmerIntensity = other.shimmerIntensity;
            this.shineIntensity = other.shineIntensity;
            this.glowIntensity = other.glowIntensity;
            this.skinSmoothIntensity = other.skinSmoothIntensity;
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

        public int getGlowIntensity() {
            return glowIntensity;
        }

        public void setGlowIntensity(int glowIntensity) {
            this.glowIntensity = glowIntensity;
        }

        public int getSkinSmoothIntensity() {
            return skinSmoothIntensity;
        }

        public void setSkinSmoothIntensity(int skinSmoothIntensity) {
            this.skinSmoothIntensity = skinSmoothIntensity;
        }

        /**
         * The extra data of a stored colour (ColorInfo's ExtraData column): a JSON object holding
         * the two level bytes of a level colour, the shimmer flag and intensity, the engine colour,
         * the shine intensity, the hair dye mode and the glow, coverage and skin smooth intensities.
         */
        public static final class ExtraData {
            private ExtraData() {
            }

            /** The engine colour as stored: the template text trimmed, empty for none. */
            public static String formatEngineColorString(String engineColor) {
                return engineColor == null ? "" : engineColor.trim();
            }

            /** The extra data of values as the template writes them; a null value is left out. */
            public static JSONObject toJSON(String levelStart, String levelEnd, String isShimmer, String shimmerIntensity,
                                            String engineColor, String shineIntensity, String hairDyeMode,
                                            String glowIntensity, String coverageIntensity, String skinSmoothIntensity) {
                final JSONObject json = new JSONObject();
                try {
                    json.put("level_start", levelStart);
                    json.put("level_end", levelEnd);
                    json.put("is_shimmer", isShimmer);
                    json.put("shimmer_intensity", shimmerIntensity);
                    json.put("engine_color", engineColor);
                    json.put("shine_intensity", shineIntensity);
                    json.put("hair_dye_mode", hairDyeMode);
                    json.put("glow_intensity", glowIntensity);
                    json.put("coverage_intensity", coverageIntensity);
                    json.put("skin_smooth_intensity", skinSmoothIntensity);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return json;
            }

            /** The same object from parsed values. */
            public static JSONObject toJSON(int levelStart, int levelEnd, boolean isShimmer, int shimmerIntensity,
                                            String engineColor, int shineIntensity, String hairDyeMode,
                                            int glowIntensity, int coverageIntensity, int skinSmoothIntensity) {
                return toJSON(String.valueOf(levelStart), String.valueOf(levelEnd), String.valueOf(isShimmer),
                        String.valueOf(shimmerIntensity), engineColor, String.valueOf(shineIntensity), hairDyeMode,
                        String.valueOf(glowIntensity), String.valueOf(coverageIntensity),
                        String.valueOf(skinSmoothIntensity));
            }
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
        // Eyebrow shape values; -1000 (-1 for the definition) marks one the template leaves unset.
        private int browPositionX = -1000;
        private int browPositionY = -1000;
        private int browThickness = -1000;
        private int browCurvature = -1000;
        private int browDefinition = -1;
        private int browHeadLocation = -1000;
        private int browTailLocation = -1000;
        // A 3D accessory's model and its placement (distance ratios as the template writes them).
        private String obbPath = "";
        private String objectDistanceRatio = "";
        private String objectDistanceRatioBack = "";
        private String objectDistanceRatioPalm = "";
        private boolean rigidBody;
        private boolean adaptiveRotate;
        private final Point anchorLeftTop = new Point();

        public Mask(String src, Position position) {
            this.src = src;
            this.position = position;
        }

        /** Sets the eyebrow shape values the template gives the mask. */
        public void setBrowShape(int positionX, int positionY, int thickness, int curvature, int definition,
                int headLocation, int tailLocation) {
            browPositionX = positionX;
            browPositionY = positionY;
            browThickness = thickness;
            browCurvature = curvature;
            browDefinition = definition;
            browHeadLocation = headLocation;
            browTailLocation = tailLocation;
        }

        public int getBrowPositionX() {
            return browPositionX;
        }

        public int getBrowPositionY() {
            return browPositionY;
        }

        public int getBrowThickness() {
            return browThickness;
        }

        public int getBrowCurvature() {
            return browCurvature;
        }

        public int getBrowDefinition() {
            return browDefinition;
        }

        public int getBrowHeadLocation() {
            return browHeadLocation;
        }

        public int getBrowTailLocation() {
            return browTailLocation;
        }

        public String getObbPath() {
            return obbPath;
        }

        public String getObjectDistanceRatio() {
            return objectDistanceRatio;
        }

        public String getObjectDistanceRatioBack() {
            return objectDistanceRatioBack;
        }

        public String getObjectDistanceRatioPalm() {
            return objectDistanceRatioPalm;
        }

        public boolean isRigidBody() {
            return rigidBody;
        }

        public boolean getAdaptiveRotate() {
            return adaptiveRotate;
        }

        /** The mask's top-left anchor in the model image. */
        public Point getAnchorLeftTop() {
            return new Point(anchorLeftTop);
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
        private LocalizedString name = new LocalizedString();
        private String thumbPath = "";
        private TextureSupportedMode textureSupportedMode = TextureSupportedMode.NONE;
        private HairDyePatternType hairDyePatternType = HairDyePatternType.NONE;
        private int widthEnlarge;
        private int upperEnlarge;
        private int lowerEnlarge;
        // A nail pattern's finish, as the template writes it.
        public String textureMode = "";
        public String color = "";
        public String finishType = "";
        public int transparency;
        public int roughness;
        public int reflection;
        public int contrast;
        public int shimmerOpacity;
        public int texturedGranularity;
        public int shimmerGranularity;
        // The share of each nail that the tip colour covers.
        public float tipRatioThumb;
        public float tipRatioFore;
        public float tipRatioMiddle;
        public float tipRatioRing;
        public float tipRatioLittle;

        public Pattern(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }

        /** The pattern's id is its guid. */
        public String getPatternID() {
            return guid;
        }

        public LocalizedString getName() {
            return name;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public TextureSupportedMode getTextureSupportedMode() {
            return textureSupportedMode;
        }

        public HairDyePatternType getHairDyePatternType() {
            return hairDyePatternType;
        }

        public int getWidthEnlarge() {
            return widthEnlarge;
        }

        public int getUpperEnlarge() {
            return upperEnlarge;
        }

        public int getLowerEnlarge() {
            return lowerEnlarge;
        }

        public void setName(LocalizedString name) {
            this.name = name;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public void setTextureSupportedMode(TextureSupportedMode textureSupportedMode) {
            this.textureSupportedMode = textureSupportedMode;
        }

        public void setHairDyePatternType(HairDyePatternType hairDyePatternType) {
            this.hairDyePatternType = hairDyePatternType;
        }

        public void setEnlarge(int widthEnlarge, int upperEnlarge, int lowerEnlarge) {
            this.widthEnlarge = widthEnlarge;
            this.upperEnlarge = upperEnlarge;
            this.lowerEnlarge = lowerEnlarge;
        }
    }

    public static class Palette {
        private final String paletteGUID;
        private final String skuGUID;
        private String colorSetGUID = "";
        private SourceType source = SourceType.DEFAULT;
        private String extraData = "";

        public Palette(String paletteGUID, String skuGUID) {
            this.paletteGUID = paletteGUID;
            this.skuGUID = skuGUID;
        }

        /** A stored palette: its colours are the ColorInfo rows of colorSetGUID. */
        public Palette(String paletteGUID, String skuGUID, String colorSetGUID, SourceType source, String extraData) {
            this(paletteGUID, skuGUID);
            this.colorSetGUID = colorSetGUID;
            this.source = source;
            this.extraData = extraData;
        }

        public String getColorSetGUID() {
            return colorSetGUID;
        }

        public SourceType getSource() {
            return source;
        }

        /** The palette's extra attributes, a JSON object as the template writes it. */
        public String getExtraData() {
            return extraData;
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
        private final EffectInfo.Extras extras;
        private String effectId = "";

        public Effect(BeautyMode effectType, String patternGUID, String paletteGUID, int patternMaskIndex, int paletteColorIndex) {
            this(effectType, patternGUID, paletteGUID, patternMaskIndex, paletteColorIndex, new EffectInfo.Extras.Builder().build());
        }

        public Effect(BeautyMode effectType, String patternGUID, String paletteGUID, int patternMaskIndex, int paletteColorIndex, EffectInfo.Extras extras) {
            this.extras = extras;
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

        public EffectInfo.Extras getExtras() {
            return extras;
        }

        /** The effect's id within its look, as the template writes it. */
        public String getEffectId() {
            return effectId;
        }
    }

    public static class Look {
        private final String guid;
        private String type = "";
        private LocalizedString name = new LocalizedString();
        private LocalizedString description = new LocalizedString();
        private String thumbnail = "";

        public Look(String guid) {
            this.guid = guid;
        }

        public Look(String guid, String type, LocalizedString name, LocalizedString description, String thumbnail) {
            this.guid = guid;
            this.type = type;
            this.name = name;
            this.description = description;
            this.thumbnail = thumbnail;
        }

        public String getGuid() {
            return guid;
        }

        /** The look's id is its guid. */
        public String getId() {
            return guid;
        }

        /** The look's kind as the template names it (a makeup or a nail look). */
        public String getType() {
            return type;
        }

        public LocalizedString getName() {
            return name;
        }

        public String getLocaleDescription() {
            return description.getLocaleText();
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
