/*
 * Holds hair dye rendering settings: an ordered list of per-color palette and intensity entries,
 * an ombre offset and range, a color-switch flag and a pattern type. Instances come only from the
 * nested Builder, which either sets each value or copies an existing payload with new color
 * intensities through duplicateAndUpdateIntensity. The static setupPayloadColors helpers build the
 * color list from parallel lists and reuse index 0 when a palette or shine list is shorter. Ombre
 * values are stored exactly as given and clamped only when read, and validate checks only that a
 * color list was set.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.ValueRanges;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HairDyePayload implements PayloadValidator
{
    /**
     * Not final because setColors replaces it after construction; it stays null if the builder
     * never received colors, which validate rejects.
     */
    private List<Color> colors;
    private final float ombreLineOffset;
    private final float ombreRange;
    private final boolean switchColor;
    private final YMKPrimitiveData.HairDyePatternType hairDyePatternType;

    private HairDyePayload(Builder builder)
    {
        colors = builder.colors;
        ombreLineOffset = builder.ombreLineOffset;
        ombreRange = builder.ombreRange;
        switchColor = builder.switchColor;
        hairDyePatternType = builder.hairDyePatternType;
    }

    /**
     * Builds one Color per makeup color, in order, pairing palette i with color i and reusing the
     * first guid once paletteGuids runs out. For example, guids [A] with three colors give
     * palettes A, A, A. A null or empty input on either side returns an immutable empty list
     * instead of a partial result.
     */
    public static List<Color> setupPayloadColors(final List<String> paletteGuids, final List<YMKPrimitiveData.MakeupColor> makeupColors)
    {
        if (CollectionUtils.isNullOrEmpty(paletteGuids) || CollectionUtils.isNullOrEmpty(makeupColors))
        {
            return Collections.emptyList();
        }

        final List<HairDyePayload.Color> result = new ArrayList<>();
        for (int i = 0; i < makeupColors.size(); ++i)
        {
            final HairDyePayload.Color color = new HairDyePayload.Color();
            color.palette = (i < paletteGuids.size()) ? paletteGuids.get(i) : paletteGuids.get(0);
            color.colorIntensity = makeupColors.get(i).getIntensity();
            color.shineIntensity = makeupColors.get(i).getShineIntensity();
            result.add(color);
        }
        return result;
    }

    /**
     * The result length follows colorIntensities, while palettes and shine values fall back to
     * index 0 when their lists are shorter. For example, guids [A, B], intensities [10, 20, 30]
     * and shine [5] give (A,10,5), (B,20,5), (A,30,5). If any list is null or empty, the result is
     * an empty list.
     */
    public static List<Color> setupPayloadColors(final List<String> paletteGuids, final List<Integer> colorIntensities, final List<Integer> shineIntensities)
    {
        if (CollectionUtils.isNullOrEmpty(paletteGuids) || CollectionUtils.isNullOrEmpty(colorIntensities) || CollectionUtils.isNullOrEmpty(shineIntensities))
        {
            return Collections.emptyList();
        }

        final List<HairDyePayload.Color> result = new ArrayList<>();
        for (int i = 0; i < colorIntensities.size(); ++i)
        {
            final HairDyePayload.Color color = new HairDyePayload.Color();
            color.palette = (i < paletteGuids.size()) ? paletteGuids.get(i) : paletteGuids.get(0);
            color.colorIntensity = colorIntensities.get(i);
            color.shineIntensity = (i < shineIntensities.size()) ? shineIntensities.get(i) : shineIntensities.get(0);
            result.add(color);
        }
        return result;
    }

    public final List<Color> getColors()
    {
        // Callers cannot add or remove entries through this view, but the Color objects in it are
        // the payload's own instances, so their SKU setters still change this payload.
        return Collections.unmodifiableList(colors);
    }

    // Clamped into the allowed offset range.
    public final float getOmbreLineOffset()
    {
        // The field keeps any value the builder received, and only this getter limits it: a value
        // below the range returns the lower endpoint and a value above returns the upper endpoint.
        final Range<Float> range = ValueRanges.signedUnitRange;
        if (ombreLineOffset < range.lowerEndpoint())
        {
            return range.lowerEndpoint();
        }
        if (ombreLineOffset > range.upperEndpoint())
        {
            return range.upperEndpoint();
        }
        return ombreLineOffset;
    }

    // Clamped into the allowed ombre range.
    public final float getOmbreRange()
    {
        // Same clamping as the offset getter, but against unitRange, so both endpoints of that
        // range are reachable results.
        final Range<Float> range = ValueRanges.unitRange;
        if (ombreRange < range.lowerEndpoint())
        {
            return range.lowerEndpoint();
        }
        if (ombreRange > range.upperEndpoint())
        {
            return range.upperEndpoint();
        }
        return ombreRange;
    }

    public final boolean isSwitchColor()
    {
        return switchColor;
    }

    public final YMKPrimitiveData.HairDyePatternType getHairDyePatternType()
    {
        return hairDyePatternType;
    }

    public final void setColors(List<Color> colors)
    {
        this.colors = colors;
    }

    @Override
    public final void validate()
    {
        // Only null fails here; an empty color list passes validation.
        Objects.requireNonNull(colors, "payload colors == null");
    }

    public static class Color
    {
        /**
         * Package-private so the static helpers and Builder can fill them directly; volatile makes
         * a write from one thread visible to reads on another.
         */
        volatile String palette;
        volatile int colorIntensity;
        volatile int shineIntensity;
        private volatile String skuGuid;
        private volatile String skuItemGuid;
        /**
         * Copies all five fields, including the SKU ids. duplicateAndUpdateIntensity relies on
         * this copy so that changing the intensity does not touch the source payload's entries.
         */
        public Color(Color color)
        {
            palette = color.palette;
            colorIntensity = color.colorIntensity;
            shineIntensity = color.shineIntensity;
            skuGuid = color.skuGuid;
            skuItemGuid = color.skuItemGuid;
        }

        public Color()
        {
        }

        public int getColorIntensity()
        {
            return colorIntensity;
        }

        public String getPalette()
        {
            return palette;
        }

        public int getShineIntensity()
        {
            return shineIntensity;
        }

        public String getSkuGuid()
        {
            return skuGuid;
        }

        public String getSkuItemGuid()
        {
            return skuItemGuid;
        }

        public void setSkuGuid(String skuGuid)
        {
            this.skuGuid = skuGuid;
        }

        public void setSkuItemGuid(String skuItemGuid)
        {
            this.skuItemGuid = skuItemGuid;
        }
    }

    public static class Builder
    {
        private List<Color> colors;
        private float ombreLineOffset;
        private float ombreRange;
        private boolean switchColor;
        /**
         * The pattern type defaults to NONE, the ombre values to 0, the flag to false and colors
         * to null until set.
         */
        private YMKPrimitiveData.HairDyePatternType hairDyePatternType = YMKPrimitiveData.HairDyePatternType.NONE;

        public HairDyePayload create()
        {
            return new HairDyePayload(this);
        }

        /**
         * Copies each source Color and then overwrites colorIntensity position by position. Extra
         * intensities are ignored, and an entry with no matching intensity keeps its old value and
         * logs a warning. For example, two colors with intensities [40] give 40 for the first
         * entry and the old value for the second. The ombre, switch and pattern values are copied
         * unchanged.
         */
        public Builder duplicateAndUpdateIntensity(final HairDyePayload HairDyePayload, final int... newIntensities)
        {
            final List<Color> sourceColors = HairDyePayload.colors;
            final ImmutableList.Builder<Color> colorCopies = ImmutableList.builder();
            for (int i = 0; i < sourceColors.size(); ++i)
            {
                final Color colorCopy = new Color(sourceColors.get(i));
                if (newIntensities.length > i)
                {
                    colorCopy.colorIntensity = newIntensities[i];
                }
                else
                {
                    Log.w("HairDyePayload", "colors.size()=" + sourceColors.size() + ", newIntensities.length=" + newIntensities.length);
                }
                colorCopies.add(colorCopy);
            }
            // The copied list is an ImmutableList, so later attempts to modify the created
            // payload's list in place fail; a new list must go through setColors.
            this.colors = colorCopies.build();
            this.ombreLineOffset = HairDyePayload.ombreLineOffset;
            this.ombreRange = HairDyePayload.ombreRange;
            this.switchColor = HairDyePayload.switchColor;
            this.hairDyePatternType = HairDyePayload.hairDyePatternType;
            return this;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show up in the built
         * payload.
         */
        public Builder setColors(List<Color> colors)
        {
            this.colors = colors;
            return this;
        }

        public Builder setOmbreLineOffset(float ombreLineOffset)
        {
            this.ombreLineOffset = ombreLineOffset;
            return this;
        }

        public Builder setOmbreRange(float ombreRange)
        {
            this.ombreRange = ombreRange;
            return this;
        }

        public Builder setSwitchColor(boolean switchColor)
        {
            this.switchColor = switchColor;
            return this;
        }

        public Builder setHairDyePatternType(YMKPrimitiveData.HairDyePatternType hairDyePatternType)
        {
            this.hairDyePatternType = hairDyePatternType;
            return this;
        }
    }
}
