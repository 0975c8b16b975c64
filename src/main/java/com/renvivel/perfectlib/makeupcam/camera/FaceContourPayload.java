/*
 * Holds the face contour state for one apply: an optional highlight setting, an optional contour
 * setting and a global intensity. Payloads are built through Builder, which starts from default
 * values and can take the non-null settings of an older payload. validate requires at least one of
 * the two settings. Each Setting carries a serial number drawn from one shared counter.
 * updateSerialNumber stamps a payload's settings with the same number, but only where they are
 * still unset, and Setting copies duplicate their colors so edits to a copy leave the source
 * alone.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class FaceContourPayload implements PayloadValidator {
    /**
     * Used by Builder when no intensity is given, and by FaceContourSettingHelper when no payload
     * is stored.
     */
    public static final int DEFAULT_GLOBAL_INTENSITY = 50;

    @Nullable
    private final FaceContourPayload.Setting highlightSetting;
    @Nullable
    private final FaceContourPayload.Setting contourSetting;
    private final int globalIntensity;

    private FaceContourPayload(@Nullable Setting highlightSetting, @Nullable Setting contourSetting,
                               int globalIntensity) {
        this.highlightSetting = highlightSetting;
        this.contourSetting = contourSetting;
        this.globalIntensity = globalIntensity;
    }

    /**
     * These static extractors return the same fields as the instance getters.
     * Builder.overrideAvailableValue reads a payload through them.
     */
    @Nullable
    public static Setting extractHighlightSetting(@Nonnull FaceContourPayload payload) {
        return payload.highlightSetting;
    }

    @Nullable
    public static Setting extractContourSetting(@Nonnull FaceContourPayload payload) {
        return payload.contourSetting;
    }

    public final int getGlobalIntensity() {
        return globalIntensity;
    }

    public static int extractGlobalIntensity(@Nonnull FaceContourPayload payload) {
        return payload.globalIntensity;
    }

    @Nullable
    public final Setting getContourSetting() {
        return contourSetting;
    }

    @Nullable
    public final Setting getHighlightSetting() {
        return highlightSetting;
    }

    /**
     * Draws one value from the counter for both settings, so they end up sharing a serial number.
     * The counter advances even when neither setting takes the value. For example, with the
     * counter at 7, unset settings both get 7 and the next call draws 8.
     */
    public final void updateSerialNumber() {
        int sn = Setting.SN_COUNTER.getAndIncrement();
        if (highlightSetting != null) {
            Setting.applySNIfUnset(highlightSetting, sn);
        }
        if (contourSetting != null) {
            Setting.applySNIfUnset(contourSetting, sn);
        }
    }

    /**
     * Throws a NullPointerException only when both settings are null. A payload with just one of
     * the two is valid.
     */
    @Override
    public final void validate() {
        if (highlightSetting == null && contourSetting == null) {
            throw new NullPointerException("highlight and contour setting are null");
        }
    }

    /**
     * Starts with no settings and the default global intensity of 50. create() passes the current
     * values to the payload without checking them, so validate must be called separately.
     */
    public static class Builder {
        @Nullable
        private Setting highlightSetting;
        @Nullable
        private Setting contourSetting;
        private int globalIntensity = DEFAULT_GLOBAL_INTENSITY;

        @Nonnull
        public Builder highlightSetting(@Nullable Setting faceContourSetting) {
            this.highlightSetting = faceContourSetting;
            return this;
        }

        @Nonnull
        public Builder contourSetting(@Nullable Setting faceContourSetting) {
            this.contourSetting = faceContourSetting;
            return this;
        }

        @Nonnull
        public Builder globalIntensity(int globalIntensity) {
            this.globalIntensity = globalIntensity;
            return this;
        }

        /**
         * Takes from the given payload only the settings it actually has, and keeps the builder's
         * own value for any that are missing. Global intensity is copied only when the payload has
         * at least one setting. For example, a payload holding only a contour setting replaces the
         * contour setting and the intensity, but leaves the highlight setting as it was.
         */
        @Nonnull
        public Builder overrideAvailableValue(@Nullable FaceContourPayload payload) {
            if (payload == null) {
                return this;
            }
            if (FaceContourPayload.extractHighlightSetting(payload) != null) {
                this.highlightSetting = FaceContourPayload.extractHighlightSetting(payload);
                this.globalIntensity = FaceContourPayload.extractGlobalIntensity(payload);
            }
            if (FaceContourPayload.extractContourSetting(payload) != null) {
                this.contourSetting = FaceContourPayload.extractContourSetting(payload);
                this.globalIntensity = FaceContourPayload.extractGlobalIntensity(payload);
            }
            return this;
        }

        @Nonnull
        public FaceContourPayload create() {
            return new FaceContourPayload(highlightSetting, contourSetting, globalIntensity);
        }
    }

    public static class Setting {
        /**
         * One counter shared by every Setting in the process, starting at 0. getAndIncrement lets
         * concurrent payloads draw distinct values.
         */
        public static final AtomicInteger SN_COUNTER = new AtomicInteger();

        /**
         * Marks a setting that has not yet been given a serial number. applySNIfUnset replaces it
         * only while it holds this value.
         */
        public static final int INVALID_SERIAL_NUMBER = -1;

        @Nonnull
        private final String skuSetId;

        @Nonnull
        private final String skuId;

        /**
         * Not final, because applySNIfUnset fills it in after construction.
         */
        private int applySN;

        /**
         * Not final, because setMakeupColors replaces the whole list. It always holds an immutable
         * copy.
         */
        @Nonnull
        private List<MakeupColor> makeupColors;
        private final int paletteColorIndex;
        @Nonnull
        private final ItemSubType itemSubType;

        @Nonnull
        private final String patternId;
        private final int patternMaskIndex;

        @Nonnull
        private final String paletteId;
        @Nonnull
        private final String subPaletteId;

        /**
         * Every constructor ends here, so every stored color list passes through copyMakeupColors.
         */
        private Setting(int applySN, @Nonnull String skuSetId,
                        @Nonnull String skuId,
                        @Nonnull String patternId,
                        @Nonnull String paletteId, @Nonnull String subPaletteId,
                        @Nonnull List<MakeupColor> makeupColors,
                        @Nonnull ItemSubType itemSubType,
                        int patternMaskIndex, int paletteColorIndex) {
            this.skuSetId = skuSetId;
            this.applySN = applySN;
            this.skuId = skuId;
            this.patternId = patternId;
            this.paletteId = paletteId;
            this.subPaletteId = subPaletteId;
            this.makeupColors = copyMakeupColors(makeupColors);
            this.itemSubType = itemSubType;
            this.patternMaskIndex = patternMaskIndex;
            this.paletteColorIndex = paletteColorIndex;
        }

        // Deep copy: every color is duplicated so the setting owns its own instances.
        private static List<MakeupColor> copyMakeupColors(@Nonnull List<MakeupColor> colors) {
            // Lists.transform gives a lazy view, and copyOf reads it once, so each MakeupColor
            // constructor runs exactly once. The list cannot be changed in size, but its elements
            // can, as withIntensity shows.
            return ImmutableList.copyOf(Lists.transform(colors, MakeupColor::new));
        }

        /**
         * The copy keeps the source's serial number but holds new color instances, so changing a
         * color on the copy leaves the source untouched.
         */
        public Setting(@Nonnull FaceContourPayload.Setting setting) {
            this(setting.applySN, setting.skuSetId,
                    setting.skuId, setting.patternId, setting.paletteId, setting.subPaletteId,
                    setting.makeupColors, setting.itemSubType,
                    setting.patternMaskIndex, setting.paletteColorIndex);
        }

        /**
         * Assigns the number only once. A setting that already has a number keeps it, whatever
         * value is passed.
         */
        public static void applySNIfUnset(@Nonnull Setting setting, int applySN) {
            if (setting.applySN == INVALID_SERIAL_NUMBER) {
                setting.applySN = applySN;
            }
        }

        /**
         * Settings made from outside start with INVALID_SERIAL_NUMBER until updateSerialNumber
         * stamps them.
         */
        public Setting(@Nonnull String skuSetId, @Nonnull String skuId, @Nonnull String patternId,
                       @Nonnull String paletteId, @Nonnull String subPaletteId,
                       @Nonnull List<MakeupColor> makeupColors, @Nonnull ItemSubType itemSubType,
                       int patternMaskIndex, int paletteColorIndex) {
            this(INVALID_SERIAL_NUMBER, skuSetId, skuId, patternId, paletteId, subPaletteId,
                    makeupColors, itemSubType, patternMaskIndex, paletteColorIndex);
        }

        public int getApplySN() {
            return applySN;
        }

        @Nonnull
        public ItemSubType getItemSubType() {
            return itemSubType;
        }

        @Nonnull
        public List<MakeupColor> getMakeupColors() {
            return makeupColors;
        }

        public int getPaletteColorIndex() {
            return paletteColorIndex;
        }

        @Nonnull
        public String getPaletteId() {
            return paletteId;
        }

        @Nonnull
        public String getPatternId() {
            return patternId;
        }

        public int getPatternMaskIndex() {
            return patternMaskIndex;
        }

        @Nonnull
        public String getSkuId() {
            return skuId;
        }

        @Nonnull
        public String getSkuSetId() {
            return skuSetId;
        }

        @Nonnull
        public String getSubPaletteId() {
            return subPaletteId;
        }

        /**
         * A null list becomes an empty immutable list, so getMakeupColors never returns null.
         */
        public void setMakeupColors(@Nullable List<MakeupColor> makeupColors) {
            this.makeupColors = makeupColors == null
                    ? ImmutableList.<MakeupColor>of() : copyMakeupColors(makeupColors);
        }
    }
}
