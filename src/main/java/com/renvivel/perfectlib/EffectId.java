/*
 * Describes one makeup effect: a PerfectEffect type plus optional GUIDs, intensity and color
 * lists, a nail position, a configuration, a parameter and a camera payload. It is gathered in a
 * Builder and is immutable once built. The Builder setters turn the placeholder "N/A" into an
 * empty string, and the constructor turns empty or null GUIDs back into "N/A", so toBuilder
 * followed by build reproduces an instance. Build requires that skuSetGuid and productGuid are not
 * both set and that the two lists have equal length. Last, the constructor derives the palette and
 * pattern GUIDs from the beauty mode through two chooser classes.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.AnySet;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.makeupcam.camera.NailPayload;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.template.SkuTemplateUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@Keep
@KeepPublicClassMembers
public final class EffectId {
    /**
     * The constructor stores this placeholder for every GUID left empty; emptyIfInvalid matches it
     * without regard to case.
     */
    public static final String INVALID_ID = "N/A";
    final NailPosition nailPosition;
    private final String paletteGuid;
    private final String patternGuid;
    final PerfectEffect type;
    final String funStickerGuid;
    final String productGuid;
    final String skuSetGuid;
    final String skuGuid;
    final String subItemGuid;
    final String subSubItemGuid;
    final String wearingStyleGuid;
    final List<YMKPrimitiveData.MakeupColor> colors;
    final EffectConfig effectConfig;
    final List<Integer> intensities;
    final VtoSetting.Parameter parameter;
    final NailPayload camera;

    /**
     * The lists are copied with ImmutableList.copyOf, so later edits to the caller's lists are not
     * seen, and a null element throws NullPointerException.
     */
    private EffectId(Builder builder) {
        this.type = builder.type;
        this.skuSetGuid = orInvalid(builder.skuSetGuid);
        this.productGuid = orInvalid(builder.productGuid);
        this.skuGuid = orInvalid(builder.skuGuid);
        this.subItemGuid = orInvalid(builder.subItemGuid);
        this.subSubItemGuid = orInvalid(builder.subSubItemGuid);
        this.funStickerGuid = orInvalid(builder.funStickerGuid);
        this.wearingStyleGuid = orInvalid(builder.wearingStyleGuid);
        this.intensities = ImmutableList.copyOf(builder.intensities);
        this.nailPosition = builder.nailPosition;
        this.colors = ImmutableList.copyOf(builder.colors);
        this.effectConfig = builder.effectConfig;
        this.parameter = builder.parameter;
        this.camera = builder.camera;
        // These two lines must come after every other assignment, because both choosers read type,
        // subItemGuid, subSubItemGuid and skuGuid from this object, and those would still be null
        // if the lines ran earlier.
        this.paletteGuid = new PaletteGuidChooser(this).computePaletteGuid();
        this.patternGuid = new PatternGuidChooser(this).computePatternGuid();
    }

    public PerfectEffect getType() {
        return this.type;
    }

    public String getSkuSetGuid() {
        return this.skuSetGuid;
    }

    public String getProductGuid() {
        return this.productGuid;
    }

    public String getSkuGuid() {
        return this.skuGuid;
    }

    public String getFunStickerGuid() {
        return this.funStickerGuid;
    }

    public List<Integer> getIntensities() {
        return this.intensities;
    }

    public String getPaletteGuid() {
        return this.paletteGuid;
    }

    /**
     * Feeds the stored values back through the setters, which turn "N/A" GUIDs empty again. The
     * rebuilt builder therefore passes build's check unless skuSetGuid and productGuid both hold
     * real values.
     */
    public static Builder toBuilder(EffectId effectId) {
        return new Builder(effectId.type).setSkuSetGuid(effectId.skuSetGuid).setProductGuid(effectId.productGuid).setSkuGuid(effectId.skuGuid).setSubItemGuid(effectId.subItemGuid).setSubSubItemGuid(effectId.subSubItemGuid).setFunStickerGuid(effectId.funStickerGuid).setWearingStyleGuid(effectId.wearingStyleGuid).setIntensities(effectId.intensities).setNailPosition(effectId.nailPosition).setColors(effectId.colors).setEffectConfig(effectId.effectConfig).setParameter(effectId.parameter).setCamera(effectId.camera);
    }

    @Override
    public String toString() {
        // Prints the type, the GUIDs, the intensities and the nail position; the colors,
        // configuration, parameter, camera and derived GUIDs are not included.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("EffectId");
        helper.add("type", this.type.name());
        helper.add("skuSetGuid", this.skuSetGuid);
        helper.add("skuGuid", this.productGuid);
        helper.add("skuItemGuid", this.skuGuid);
        helper.add("subItemGuid", this.subItemGuid);
        helper.add("subSubItemGuid", this.subSubItemGuid);
        helper.add("funStickerGuid", this.funStickerGuid);
        helper.add("wearingStyleGuid", this.wearingStyleGuid);
        helper.add("intensities", this.intensities);
        helper.add("nailPosition", this.nailPosition);
        return helper.toString();
    }

    public static Builder builder(PerfectEffect type2) {
        return new Builder(type2);
    }

    /**
     * Uses the type for this mode with ItemSubType.NONE and leaves the colors empty. It calls the
     * private constructor directly rather than build, so the list sizes are not compared.
     */
    public EffectId(BeautyMode beautyMode, List<Integer> intensities2) {
        this(builder(PerfectEffect.of(beautyMode, ItemSubType.NONE)).setIntensities(intensities2));
    }

    /**
     * Example: "n/a" gives "", "abc" stays "abc", and null stays null because
     * equalsIgnoreCase(null) returns false.
     */
    public static String emptyIfInvalid(String id) {
        return "N/A".equalsIgnoreCase(id) ? "" : id;
    }

    /**
     * Null and "" both become "N/A"; any other string, whitespace included, is kept as it is.
     */
    public static String orInvalid(String id) {
        return TextUtils.isEmpty(id) ? "N/A" : id;
    }

    public NailPosition getNailPosition() {
        return this.nailPosition;
    }

    public String getWearingStyleGuid() {
        return this.wearingStyleGuid;
    }

    public String getPatternGuid() {
        return this.patternGuid;
    }

    /**
     * The lists start empty and effectConfig starts as EffectConfig.DEFAULT, while the GUIDs,
     * nailPosition, parameter and camera stay null until they are set.
     */
    public static final class Builder {
        private EffectConfig effectConfig;
        private final PerfectEffect type;
        private NailPayload camera;
        private List<YMKPrimitiveData.MakeupColor> colors;
        private String funStickerGuid;
        private List<Integer> intensities;
        private NailPosition nailPosition;
        private VtoSetting.Parameter parameter;
        private String productGuid;
        private String skuGuid;
        private String skuSetGuid;
        private String subItemGuid;
        private String subSubItemGuid;
        private String wearingStyleGuid;

        private Builder(PerfectEffect type2) {
            this.intensities = Collections.emptyList();
            this.colors = Collections.emptyList();
            this.effectConfig = EffectConfig.DEFAULT;
            // getClass throws NullPointerException for a null type, so no builder can exist
            // without a type.
            type2.getClass();
            this.type = type2;
        }

        /**
         * Every GUID setter stores its value through emptyIfInvalid, so passing "N/A" clears a
         * field exactly as passing an empty string does.
         */
        public Builder setSkuSetGuid(String skuSetGuid2) {
            this.skuSetGuid = EffectId.emptyIfInvalid(skuSetGuid2);
            return this;
        }

        public Builder setProductGuid(String productGuid2) {
            this.productGuid = EffectId.emptyIfInvalid(productGuid2);
            return this;
        }

        public Builder setSkuGuid(String skuGuid2) {
            this.skuGuid = EffectId.emptyIfInvalid(skuGuid2);
            return this;
        }

        public Builder setSubItemGuid(String subItemGuid2) {
            this.subItemGuid = EffectId.emptyIfInvalid(subItemGuid2);
            return this;
        }

        public Builder setSubSubItemGuid(String subSubItemGuid2) {
            this.subSubItemGuid = EffectId.emptyIfInvalid(subSubItemGuid2);
            return this;
        }

        public Builder setFunStickerGuid(String funStickerGuid2) {
            this.funStickerGuid = EffectId.emptyIfInvalid(funStickerGuid2);
            return this;
        }

        public Builder setWearingStyleGuid(String wearingStyleGuid2) {
            this.wearingStyleGuid = EffectId.emptyIfInvalid(wearingStyleGuid2);
            return this;
        }

        /**
         * A null list becomes the empty list; a non-null list is held by reference until the
         * constructor copies it.
         */
        public Builder setIntensities(List<Integer> intensities2) {
            AnySet unused = CollectionUtils.EMPTY;
            this.intensities = intensities2 == null ? Collections.emptyList() : intensities2;
            return this;
        }

        public Builder setNailPosition(NailPosition nailPosition2) {
            this.nailPosition = nailPosition2;
            return this;
        }

        public Builder setColors(List<YMKPrimitiveData.MakeupColor> colors2) {
            AnySet unused = CollectionUtils.EMPTY;
            this.colors = colors2 == null ? Collections.emptyList() : colors2;
            return this;
        }

        /**
         * Passing null restores EffectConfig.DEFAULT rather than storing null.
         */
        public Builder setEffectConfig(EffectConfig effectConfig2) {
            this.effectConfig = effectConfig2 == null ? EffectConfig.DEFAULT : effectConfig2;
            return this;
        }

        /**
         * The parameter and the camera are stored as given, null included.
         */
        public Builder setParameter(VtoSetting.Parameter parameter2) {
            this.parameter = parameter2;
            return this;
        }

        public Builder setCamera(NailPayload camera2) {
            this.camera = camera2;
            return this;
        }

        /**
         * Example: skuSetGuid "a" with productGuid "" passes the first test, while "a" with "b"
         * throws. Next, three intensities with two colors throw, while two with two build.
         */
        public EffectId build() {
            if (TextUtils.isEmpty(this.skuSetGuid) || TextUtils.isEmpty(this.productGuid)) {
                if (this.intensities.size() == this.colors.size()) {
                    return new EffectId(this);
                }
                throw new IllegalStateException("Size of intensity and color list is not the same!");
            }
            throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
        }
    }

    /**
     * Picks the palette GUID by beauty mode, testing in this order: earrings give "N/A"; nail,
     * special modes and modes with sub items give subItemGuid; any other mode gives skuGuid. The
     * order decides the result when a mode meets more than one test.
     */
    private static class PaletteGuidChooser implements Callable<String> {
        private EffectId effect;

        public PaletteGuidChooser(EffectId effect2) {
            this.effect = effect2;
        }

        public String computePaletteGuid() {
            if (this.effect.type.beautyMode == BeautyMode.EARRINGS) {
                return "N/A";
            }
            if (this.effect.type.beautyMode == BeautyMode.NAIL) {
                return this.effect.subItemGuid;
            }
            if (SkuTemplateUtils.isSpecialMode(this.effect.type.beautyMode)) {
                return this.effect.subItemGuid;
            }
            if (SubItemInfo.supportsSubItems(this.effect.type.beautyMode)) {
                return this.effect.subItemGuid;
            }
            return this.effect.getSkuGuid();
        }

        /**
         * Callable form of the same computation; the EffectId constructor calls computePaletteGuid
         * directly instead.
         */
        public String call() {
            return computePaletteGuid();
        }
    }

    /**
     * Uses the same test order as the palette choice. Earrings give subItemGuid, nail gives "N/A",
     * special modes give skuGuid, modes with sub items give subSubItemGuid, and any other mode
     * gives subItemGuid.
     */
    private static class PatternGuidChooser implements Callable<String> {
        private EffectId effect;

        public PatternGuidChooser(EffectId effect2) {
            this.effect = effect2;
        }

        public String computePatternGuid() {
            if (this.effect.type.beautyMode == BeautyMode.EARRINGS) {
                return this.effect.subItemGuid;
            }
            if (this.effect.type.beautyMode == BeautyMode.NAIL) {
                return "N/A";
            }
            if (SkuTemplateUtils.isSpecialMode(this.effect.type.beautyMode)) {
                return this.effect.getSkuGuid();
            }
            if (SubItemInfo.supportsSubItems(this.effect.type.beautyMode)) {
                return this.effect.subSubItemGuid;
            }
            return this.effect.subItemGuid;
        }

        /**
         * Callable form of the same computation; the EffectId constructor calls computePatternGuid
         * directly instead.
         */
        public String call() {
            return computePatternGuid();
        }
    }
}
