package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.engine.MutableInteger;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages rendering settings for all effects.
 */
public final class LiveSettingCtrl {

    public static final int DEFAULT_SKIN_SMOOTH_INTENSITY = 70;
    public static final int DEFAULT_EYESHADOW_INTENSITY = 50;
    public static final int DEFAULT_LIP_STICK_INTENSITY = 50;
    /**
     * Sentinel returned by getReshapeIntensity when no intensity has been stored for a mode.
     */
    public static final int INVALID_RESHAPE = -1000;
    public static final int DEFAULT_EYELINER_INTENSITY = 50;
    public static final int DEFAULT_EYELASH_INTENSITY = 75;
    public static final int DEFAULT_FOUNDATION_INTENSITY = 45;
    public static final int DEFAULT_BLUSH_INTENSITY = 25;
    public static final int DEFAULT_HAIR_DYE_INTENSITY = 50;
    public static final int DEFAULT_LIP_LINER_INTENSITY = 50;
    public static final int DEFAULT_FACE_CONTOUR_INTENSITY = 50;
    public static final int DEFAULT_EYE_COLOR_INTENSITY = 40;
    public static final int DEFAULT_EYE_COLOR_SIZE_INTENSITY = 0;
    public static final int DEFAULT_INTENSITY = 50;
    public static final int DEFAULT_RESHAPE_INTENSITY = 0;
    public static final int m_model_width = 900;
    public static final int m_model_height = 600;
    public static final int m_model_decode_scale = 2;
    public static final int m_eye_contact_model_width = 200;
    public static final int m_eye_contact_model_height = 200;
    private final MutableInteger eyeContactPyramidStartLevel = new MutableInteger();
    private final MutableInteger eyeContactPyramidLevelCount = new MutableInteger();
    private final MutableInteger eyeContactModelArraySize = new MutableInteger();
    /**
     * Guarded by its own monitor. Methods that read or change it synchronize on this set.
     */
    private final Set<BeautyMode> enabledModes = EnumSet.noneOf(BeautyMode.class);
    /**
     * EnumMaps keyed by BeautyMode reject null keys. Unlike the ConcurrentHashMaps below, they
     * accept null values.
     */
    private final Map<BeautyMode, String> patternGuids = new EnumMap<BeautyMode, String>(BeautyMode.class);
    private final Map<BeautyMode, String> paletteGuids = new EnumMap<BeautyMode, String>(BeautyMode.class);
    private final Map<BeautyMode, String> skuSetIds = new EnumMap<BeautyMode, String>(BeautyMode.class);
    private final Map<BeautyMode, List<YMKPrimitiveData.MakeupColor>> makeupColors = new EnumMap<BeautyMode, List<YMKPrimitiveData.MakeupColor>>(BeautyMode.class);
    private final Map<BeautyMode, Integer> reshapeIntensities = new EnumMap<BeautyMode, Integer>(BeautyMode.class);
    /**
     * ConcurrentHashMaps reject null keys and null values, so a null put here throws
     * NullPointerException.
     */
    private final Map<String, YMKPrimitiveData.Pattern> patterns = new ConcurrentHashMap<String, YMKPrimitiveData.Pattern>();
    private final Map<String, List<YMKPrimitiveData.Mask>> masks = new ConcurrentHashMap<String, List<YMKPrimitiveData.Mask>>();
    private final Map<BeautyMode, Object> payloads = new ConcurrentHashMap<BeautyMode, Object>();
    /**
     * Not cleared by clearTemplateSetting, so palette colors survive a template reset.
     */
    private final Map<String, List<YMKPrimitiveData.MakeupColor>> paletteColors = new ConcurrentHashMap<String, List<YMKPrimitiveData.MakeupColor>>();
    private final Map<BeautyMode, String> skuGuids = new EnumMap<BeautyMode, String>(BeautyMode.class);
    private final Map<BeautyMode, String> skuItemGuids = new EnumMap<BeautyMode, String>(BeautyMode.class);
    /**
     * Volatile so a setting written on one thread is seen by renders on another. It is never null
     * because the setter rejects null, and clearTemplateSetting leaves it unchanged.
     */
    private volatile LiveParameters.Eyebrow.Setting eyebrowSetting = LiveParameters.Eyebrow.Setting.DEFAULT;
    private YMKPrimitiveData.SourceType sourceType;
    private int sizeIntensity;
    private int hiddenIntensity;
    private String lookId;

    /**
     * Returns {@code true} if {@code beautyMode} is enabled, otherwise returns {@code false}.
     */
    public boolean isEnabled(BeautyMode beautyMode) {
        synchronized (enabledModes) {
            return enabledModes.contains(beautyMode);
        }
    }

    /**
     * Returns {@code true} if {@code beautyMode} is enabled, otherwise returns {@code false}.
     * For FACE_CONTOUR, the highlight or contour setting must also match {@code itemSubType}.
     */
    public boolean isEnabled(BeautyMode beautyMode, ItemSubType itemSubType) {
        synchronized (enabledModes) {
            if (!enabledModes.contains(beautyMode)) {
                return false;
            }

            if (beautyMode != BeautyMode.FACE_CONTOUR) {
                return true;
            }

            // Only FACE_CONTOUR needs the payload check. An enabled FACE_CONTOUR without a
            // FaceContourPayload counts as not enabled.
            Object payloadObj = getPayload(beautyMode);
            if (!(payloadObj instanceof FaceContourPayload)) {
                return false;
            }

            FaceContourPayload payload = (FaceContourPayload) payloadObj;
            FaceContourPayload.Setting highlightSetting = payload.getHighlightSetting();
            FaceContourPayload.Setting contourSetting = payload.getContourSetting();
            // True if either the highlight or the contour side carries the requested sub type. A
            // null side never matches.
            return (highlightSetting != null && highlightSetting.getItemSubType() == itemSubType) ||
                    (contourSetting != null && contourSetting.getItemSubType() == itemSubType);
        }
    }

    /**
     * Returns the default intensity of {@code beautyMode}.<br>
     * For EYE_BROW, returns the default color intensity of {@link YMKPrimitiveData.EyebrowMode#ORIGINAL}.<br>
     * Returns {@link #DEFAULT_INTENSITY} (50) for other effects.
     */
    public static int getDefaultIntensity(BeautyMode beautyMode) {
        // A null beautyMode throws NullPointerException at this switch.
        switch (beautyMode) {
            case BLUSH:
                return DEFAULT_BLUSH_INTENSITY;
            case SKIN_TONER:
                return DEFAULT_FOUNDATION_INTENSITY;
            case EYE_LASHES:
                return DEFAULT_EYELASH_INTENSITY;
            case EYE_BROW:
                // See #getValidDefaultEyebrowsIntensity(YMKPrimitiveData.MakeupColor) for a color-specific intensity
                return YMKPrimitiveData.EyebrowMode.ORIGINAL.getDefaultColorIntensity();
            case EYE_CONTACT:
                return DEFAULT_EYE_COLOR_INTENSITY;
            // Reshape and eye size start at 0 rather than DEFAULT_INTENSITY.
            case FACE_RESHAPE:
            case EYE_SIZE:
                return 0;
            default:
                return DEFAULT_INTENSITY;
        }
    }


    /**
     * Returns the intensity of the given eyebrow color, or the default color intensity of
     * {@link YMKPrimitiveData.EyebrowMode#ORIGINAL} when the color has none (-1).
     *
     * @param color given eyebrow color
     * @see YMKPrimitiveData.EyebrowMode#getDefaultColorIntensity()
     */
    public static int getValidDefaultEyebrowsIntensity(YMKPrimitiveData.MakeupColor color) {
        Objects.requireNonNull(color, "eyebrow color is null");

        // -1 marks a color without its own intensity.
        if (color.getIntensity() != -1) {
            return color.getIntensity();
        } else {
            return YMKPrimitiveData.EyebrowMode.ORIGINAL.getDefaultColorIntensity();
        }
    }


    public void setPayload(BeautyMode beautyMode, Object payload) {
        // The payload map cannot hold null, so a null payload removes the mode's entry instead.
        if (payload == null) {
            payloads.remove(beautyMode);
        } else {
            payloads.put(beautyMode, payload);
        }
    }

    /**
     * Resets per-template state. Only the enabled set is cleared under its lock. Palette colors,
     * the eyebrow setting and the eye contact integers are kept. The look ID becomes an empty
     * string, not null.
     */
    public void clearTemplateSetting() {
        synchronized (enabledModes) {
            enabledModes.clear();
        }
        patternGuids.clear();
        paletteGuids.clear();
        skuSetIds.clear();
        makeupColors.clear();
        reshapeIntensities.clear();
        patterns.clear();
        masks.clear();
        payloads.clear();
        setHiddenIntensity(0);
        setSizeIntensity(0);
        setSourceType(null);
        lookId = "";
        skuGuids.clear();
        skuItemGuids.clear();
    }

    /**
     * Disables rendering of {@code beautyMode}.
     */
    public void disable(BeautyMode beautyMode) {
        synchronized (enabledModes) {
            enabledModes.remove(beautyMode);
        }
    }

    /**
     * Enables rendering of {@code beautyMode}.
     */
    public void enable(BeautyMode beautyMode) {
        synchronized (enabledModes) {
            enabledModes.add(beautyMode);
        }
    }

    /**
     * Returns a collection of enabled {@link BeautyMode}.
     */
    public Set<BeautyMode> getEnabledEffects() {
        synchronized (enabledModes) {
            // Returns a snapshot, so later enable or disable calls do not change it. Copying from
            // an EnumSet works even when it is empty.
            return EnumSet.copyOf(enabledModes);
        }
    }

    /**
     * Returns the shared instance, not a copy. A value written into it is visible through this
     * controller.
     */
    public MutableInteger getEyeContactModelArraySize() {
        return eyeContactModelArraySize;
    }

    public MutableInteger getEyeContactPyramidLevelCount() {
        return eyeContactPyramidLevelCount;
    }

    public MutableInteger getEyeContactPyramidStartLevel() {
        return eyeContactPyramidStartLevel;
    }

    /**
     * Gets the eyebrow setting.
     *
     * @see LiveParameters.Eyebrow.Setting
     */
    public LiveParameters.Eyebrow.Setting getEyebrowSetting() {
        return eyebrowSetting;
    }

    /**
     * Gets hidden intensity.
     *
     * @return intensity
     */
    public int getHiddenIntensity() {
        return hiddenIntensity;
    }

    /**
     * Gets the look ID.
     *
     * @return look ID
     * @see #setLookID(String)
     */
    public String getLookID() {
        return lookId;
    }

    /**
     * Returns the first color of the specific {@link BeautyMode}.<br>
     * If there is no color to return, then returns {@code null}.
     *
     * @see #getMakeupColors(BeautyMode)
     */
    public YMKPrimitiveData.MakeupColor getMakeupColor(BeautyMode beautyMode) {
        final List<YMKPrimitiveData.MakeupColor> colors = getMakeupColors(beautyMode);
        // A null or empty list yields null.
        return colors == null || colors.isEmpty() ? null : colors.get(0);
    }

    /**
     * Returns the makeup colors of {@link BeautyMode}.<br>
     * If there is no colors to return, then returns {@code null}.
     *
     * @see #getMakeupColor(BeautyMode)
     */
    public List<YMKPrimitiveData.MakeupColor> getMakeupColors(BeautyMode beautyMode) {
        return makeupColors.get(beautyMode);
    }

    public List<YMKPrimitiveData.Mask> getMasks(String guid) {
        return masks.get(guid);
    }

    public List<YMKPrimitiveData.MakeupColor> getPaletteColors(String guid) {
        return paletteColors.get(guid);
    }

    /**
     * Gets the guid of palette saved in setting.
     *
     * @param beautyMode mode
     * @return guid of palette. null if there's no associated palette.
     */
    public String getPaletteGuid(BeautyMode beautyMode) {
        return paletteGuids.get(beautyMode);
    }

    public YMKPrimitiveData.Pattern getPattern(String guid) {
        return patterns.get(guid);
    }

    /**
     * Gets the guid of pattern. The guid can be used to call {@link #getPattern(String)} to get the actual pattern.
     *
     * @param beautyMode mode
     * @return Guid of pattern saved in this control. null if there's no associated pattern.
     */
    public String getPatternGuid(BeautyMode beautyMode) {
        return patternGuids.get(beautyMode);
    }

    public Object getPayload(BeautyMode beautyMode) {
        return payloads.get(beautyMode);
    }

    /**
     * Gets the reshape intensity of the given mode.
     *
     * @param beautyMode Reshape type
     * @return intensity, or {@link #INVALID_RESHAPE} if none was set
     */
    public int getReshapeIntensity(BeautyMode beautyMode) {
        // Example: with no entry for a mode this returns -1000. If INVALID_RESHAPE itself is
        // stored, the result reads the same as unset.
        return reshapeIntensities.containsKey(beautyMode) ? reshapeIntensities.get(beautyMode) : INVALID_RESHAPE;
    }

    /**
     * Modes come out in BeautyMode declaration order, because the set is an EnumSet.
     */
    public List<BeautyMode> getReshapeModes() {
        final List<BeautyMode> reshapeModeList = new ArrayList<BeautyMode>();
        synchronized (enabledModes) {
            for (BeautyMode beautyMode : enabledModes) {
                if (beautyMode.isReshape()) {
                    reshapeModeList.add(beautyMode);
                }
            }
        }
        return reshapeModeList;
    }

    public int getSizeIntensity() {
        return sizeIntensity;
    }

    public String getSkuGuid(BeautyMode beautyMode) {
        return skuGuids.get(beautyMode);
    }

    public String getSkuItemGuid(BeautyMode beautyMode) {
        return skuItemGuids.get(beautyMode);
    }

    /**
     * Gets the SKU set ID saved in setting.
     *
     * @param beautyMode mode
     * @return SKU set ID. null if there's no associated SKU set.
     */
    public String getSkuSetId(BeautyMode beautyMode) {
        return skuSetIds.get(beautyMode);
    }

    public YMKPrimitiveData.SourceType getSourceType() {
        return sourceType;
    }

    public boolean hasAnyEffect() {
        synchronized (enabledModes) {
            return !enabledModes.isEmpty();
        }
    }

    public boolean isObject3dEnabled() {
        // Each isEnabled call takes the lock separately, so the result is not one atomic view of
        // the enabled set.
        for (BeautyMode mode : ApplyEffectCtrl.supportedModes) {
            if (isEnabled(mode)) {
                return true;
            }
        }
        return false;
    }

    public void putMakeupColor(BeautyMode beautyMode, YMKPrimitiveData.MakeupColor color) {
        // A null color is checked first because ImmutableList.of rejects null. The stored null
        // list then makes getMakeupColor return null.
        putMakeupColors(beautyMode, color == null ? null : ImmutableList.of(color));
    }

    public void putMakeupColors(BeautyMode beautyMode, List<YMKPrimitiveData.MakeupColor> makeupColors) {
        this.makeupColors.put(beautyMode, makeupColors);
    }

    public void putMasks(String stickerGuid, List<YMKPrimitiveData.Mask> masks) {
        this.masks.put(stickerGuid, masks);
    }

    public void putPaletteColors(String paletteGuid, List<YMKPrimitiveData.MakeupColor> paletteColors) {
        this.paletteColors.put(paletteGuid, paletteColors);
    }

    /**
     * Associates palette with beauty mode.
     *
     * @param beautyMode mode
     * @param paletteGuid guid of desired palette
     */
    public void putPaletteGuid(BeautyMode beautyMode, String paletteGuid) {
        paletteGuids.put(beautyMode, paletteGuid);
    }

    public void putPattern(String guid, YMKPrimitiveData.Pattern pattern) {
        patterns.put(guid, pattern);
    }

    public void putPatternGuid(BeautyMode beautyMode, String guid) {
        patternGuids.put(beautyMode, guid);
    }

    public void putSkuGuid(BeautyMode beautyMode, String skuGuid) {
        skuGuids.put(beautyMode, skuGuid);
    }

    public void putSkuItemGuid(BeautyMode beautyMode, String skuItemGuid) {
        skuItemGuids.put(beautyMode, skuItemGuid);
    }

    public void putSkuSetId(BeautyMode beautyMode, String skuSetId) {
        skuSetIds.put(beautyMode, skuSetId);
    }

    public void setEyebrowSetting(LiveParameters.Eyebrow.Setting eyebrowSetting) {
        // Rejects null with NullPointerException, keeping the field non-null.
        this.eyebrowSetting = Objects.requireNonNull(eyebrowSetting);
    }

    public void setHiddenIntensity(int hiddenIntensity) {
        this.hiddenIntensity = hiddenIntensity;
    }

    public void setLookID(String lookID) {
        this.lookId = lookID;
    }

    /**
     * Set shape intensity
     *
     * @param beautyMode Reshape type
     * @param intensity newIntensity
     */
    public void setReshapeIntensity(BeautyMode beautyMode, int intensity) {
        // The boxed int is never null, so getReshapeIntensity can rely on containsKey alone.
        reshapeIntensities.put(beautyMode, intensity);
    }

    public void setSizeIntensity(int sizeIntensity) {
        this.sizeIntensity = sizeIntensity;
    }

    public void setSourceType(YMKPrimitiveData.SourceType sourceType) {
        this.sourceType = sourceType;
    }
}
