/*
 * Plain holders for the makeup settings of an edit, one class per feature on top of the common
 * fields of BaseSetting. Each subclass fills the base differently. LayeredSetting takes its
 * palette from its first layer item, FaceArtSetting and EarringsSetting leave most base fields
 * empty, and FaceContourSetting and HairDyeSetting pass on the values they are given.
 * HairDyeSetting can also take an optional payload that replaces what its palette and intensity
 * getters return. Lists are stored as the caller passes them, not copied, so any later change to a
 * caller's list shows here too.
 */
package com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter;

import com.renvivel.perfectlib.makeupcam.camera.EarringsPayload;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The makeup settings of an edit, one per feature, as LiveMakeupHelper builds them from a live
 * setting and ApplyFeatureEvent reports them.
 */
public final class MakeupSettings {

    /** One feature's SKU, item, pattern, palette, colours and intensity. */
    public static class BaseSetting {
        private final Sku sku;
        private final String skuItemGuid;
        private final String patternGuid;
        private final String paletteGuid;
        private final String skuSetId;
        private final String lipstickGuid;
        private final List<MakeupColor> colors;
        private final int intensity;

        /**
         * Every field is stored as given, with no checks, so any of them may be null unless a
         * subclass fills it in.
         */
        public BaseSetting(Sku sku, String skuItemGuid, String patternGuid, String paletteGuid, String skuSetId,
                           String lipstickGuid, List<MakeupColor> colors, int intensity) {
            this.sku = sku;
            this.skuItemGuid = skuItemGuid;
            this.patternGuid = patternGuid;
            this.paletteGuid = paletteGuid;
            this.skuSetId = skuSetId;
            this.lipstickGuid = lipstickGuid;
            this.colors = colors;
            this.intensity = intensity;
        }

        /**
         * Copies every field of other, including the same colours list reference. HairDyeSetting
         * uses this to wrap an existing setting.
         */
        BaseSetting(BaseSetting other) {
            this(other.sku, other.skuItemGuid, other.patternGuid, other.paletteGuid, other.skuSetId,
                 other.lipstickGuid, other.colors, other.intensity);
        }

        public Sku getSku() {
            return sku;
        }

        public String getSkuItemGuid() {
            return skuItemGuid;
        }

        public String getPatternGuid() {
            return patternGuid;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public String getSkuSetId() {
            return skuSetId;
        }

        public String getLipstickGuid() {
            return lipstickGuid;
        }

        public List<MakeupColor> getColors() {
            return colors;
        }

        public int getIntensity() {
            return intensity;
        }
    }

    /**
     * A setting with one item per pattern layer (eye shadow or eye liner, lip liner). The setting's
     * palette is its first item's. Its colours are the palette's as the live setting holds them,
     * never customized.
     */
    public abstract static class LayeredSetting<T extends LayerItem> extends BaseSetting {
        private final List<T> items;

        LayeredSetting(Sku sku, List<T> items) {
            // An empty item list gives a null palette. The item guid, pattern, SKU set and
            // lipstick are always null here, the colours are an empty list and the intensity is 0,
            // because the values of each layer live on its items.
            super(sku, null, null, items.isEmpty() ? null : ((LayerItem) items.get(0)).paletteGuid, null, null,
                  Collections.<MakeupColor>emptyList(), 0);
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }

        public boolean isColorCustomized() {
            return false;
        }
    }

    /** One pattern layer of a {@link LayeredSetting}. */
    public abstract static class LayerItem {
        private final String patternGuid;
        private final String paletteGuid;
        private final String subPaletteGuid;
        private final int colorIndex;
        private final int patternMaskIndex;
        private final List<MakeupColor> colors;

        /**
         * patternGuid, colorIndex and colors can be read through getters; LayeredSetting reads
         * paletteGuid directly from the first item.
         */
        LayerItem(String patternGuid, String paletteGuid, String subPaletteGuid, int colorIndex,
                  int patternMaskIndex, List<MakeupColor> colors) {
            this.patternGuid = patternGuid;
            this.paletteGuid = paletteGuid;
            this.subPaletteGuid = subPaletteGuid;
            this.colorIndex = colorIndex;
            this.patternMaskIndex = patternMaskIndex;
            this.colors = colors;
        }

        public String getPatternGuid() {
            return patternGuid;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public List<MakeupColor> getColors() {
            return colors;
        }
    }

    /** Eye shadow or eye liner. */
    public static final class EyeShadowSetting extends LayeredSetting<EyeShadowSetting.EyeShadowItem> {
        public EyeShadowSetting(Sku sku, List<EyeShadowItem> items) {
            super(sku, items);
        }

        public static final class EyeShadowItem extends LayerItem {
            public EyeShadowItem(String patternGuid, String paletteGuid, String subPaletteGuid, int colorIndex,
                                 int patternMaskIndex, List<MakeupColor> colors) {
                super(patternGuid, paletteGuid, subPaletteGuid, colorIndex, patternMaskIndex, colors);
            }
        }
    }

    /** Lip liner. */
    public static final class LipLinerSetting extends LayeredSetting<LipLinerSetting.LipLinerItem> {
        public LipLinerSetting(Sku sku, List<LipLinerItem> items) {
            super(sku, items);
        }

        public static final class LipLinerItem extends LayerItem {
            public LipLinerItem(String patternGuid, String paletteGuid, String subPaletteGuid, int colorIndex,
                                int patternMaskIndex, List<MakeupColor> colors) {
                super(patternGuid, paletteGuid, subPaletteGuid, colorIndex, patternMaskIndex, colors);
            }
        }
    }

    /** Face art: the pattern of each layer that is on. */
    public static final class FaceArtSetting extends BaseSetting {
        /**
         * Starts as an empty list, so getPatternGuids never returns null until a caller passes
         * null to the setter.
         */
        private List<String> patternGuids = Collections.emptyList();

        public FaceArtSetting() {
            // Every base field is empty, with null SKU, guids and palette, an empty colour list
            // and intensity 0. The only data this setting carries is its pattern list.
            super(null, null, null, null, null, null, Collections.<MakeupColor>emptyList(), 0);
        }

        public void setPatternGuids(List<String> patternGuids) {
            this.patternGuids = patternGuids;
        }

        public List<String> getPatternGuids() {
            return patternGuids;
        }
    }

    /** The highlight or the contour of a face contour, with the palette colour it uses. */
    public static final class FaceContourSetting extends BaseSetting {
        private final int patternMaskIndex;
        private final int colorIndex;
        private int applySN;

        /** The callers pass 0 as the seventh argument; nothing reads it. */
        public FaceContourSetting(Sku sku, String patternGuid, String paletteGuid, String skuSetId, List<MakeupColor> colors,
                                  int intensity, int unused, int patternMaskIndex, int colorIndex) {
            // The item guid and lipstick are always null for a face contour. The pattern mask
            // index and colour index are kept here beside the base fields.
            super(sku, null, patternGuid, paletteGuid, skuSetId, null, colors, intensity);
            this.patternMaskIndex = patternMaskIndex;
            this.colorIndex = colorIndex;
        }

        public void setApplySN(int applySN) {
            this.applySN = applySN;
        }

        public int getColorIndex() {
            return colorIndex;
        }
    }

    /**
     * Hair dye: the base setting's colours, with the palettes, intensities and colour order of
     * its payload. Without a payload the base palette and each colour's own intensity stand.
     */
    public static final class HairDyeSetting extends BaseSetting {
        private final HairDyePayload payload;

        public HairDyeSetting(BaseSetting baseSetting) {
            this(baseSetting, null);
        }

        public HairDyeSetting(BaseSetting baseSetting, HairDyePayload payload) {
            super(baseSetting);
            this.payload = payload;
        }

        /**
         * Builds a new list on each call. With a payload, it holds one palette per payload colour,
         * in the payload's order, so a payload with two colours gives two entries even if they
         * name the same palette. Without a payload, it holds the single base palette, or nothing
         * when that is null.
         */
        public List<String> getPaletteGuids() {
            final List<String> paletteGuids = new ArrayList<>();
            if (payload != null) {
                for (HairDyePayload.Color color : payload.getColors()) {
                    paletteGuids.add(color.getPalette());
                }
            } else if (getPaletteGuid() != null) {
                paletteGuids.add(getPaletteGuid());
            }
            return paletteGuids;
        }

        /**
         * Follows the same rule as getPaletteGuids. Each payload colour gives its own colour
         * intensity. Without a payload, each base colour gives its own intensity, and the
         * setting's overall intensity field is not used. An empty colour list gives an empty
         * result.
         */
        public List<Integer> getIntensities() {
            final List<Integer> intensities = new ArrayList<>();
            if (payload != null) {
                for (HairDyePayload.Color color : payload.getColors()) {
                    intensities.add(color.getColorIntensity());
                }
            } else {
                for (MakeupColor color : getColors()) {
                    intensities.add(color.getIntensity());
                }
            }
            return intensities;
        }

        public boolean isColorReversed() {
            // Without a payload this is always false.
            return payload != null && payload.isSwitchColor();
        }

        public String getSkuSetGuid() {
            // Returns the base skuSetId under a second name, so both getters always agree.
            return getSkuSetId();
        }
    }

    /** Earrings: the SKU item and the patterns worn on each ear. */
    public static final class EarringsSetting extends BaseSetting {
        private final EarringsPayload payload;

        public EarringsSetting(Sku sku, String skuItemGuid, EarringsPayload payload) {
            // Only the SKU and the item guid come from the base. The pattern, palette, SKU set and
            // lipstick are null, the colours are empty and the intensity is 0, and what is worn on
            // each ear lives in the payload.
            super(sku, skuItemGuid, null, null, null, null, Collections.<MakeupColor>emptyList(), 0);
            this.payload = payload;
        }

        public EarringsPayload getPayload() {
            return payload;
        }
    }
}
