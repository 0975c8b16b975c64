/*
 * Holds lip liner settings: a liner type, five integer shape parameters and a non-empty list of
 * per-pattern Settings. Payloads are made through builder(). The Builder rejects an empty settings
 * list and stores an immutable copy, and the constructor throws NullPointerException if settings
 * were never supplied. guidToType chooses between the thick and bright liner types from a texture
 * sub-guid.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Preconditions;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.jniproxy.VN_Lipliner_Type;
import com.google.common.collect.ImmutableList;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class LipLinerPayload
{
    /**
     * The numeric and type fields are package-private and read directly within this package; only
     * settings has a getter.
     */
    final VN_Lipliner_Type type;
    final int thickness;
    final int smoothness;
    final int widthEnlarge;
    final int upperEnlarge;
    final int lowerEnlarge;
    private final List<Setting> settings;

    private LipLinerPayload(final Builder builder)
    {
        this.type = builder.type;
        this.thickness = builder.thickness;
        this.smoothness = builder.smoothness;
        this.widthEnlarge = builder.widthEnlarge;
        this.upperEnlarge = builder.upperEnlarge;
        this.lowerEnlarge = builder.lowerEnlarge;
        this.settings = Objects.requireNonNull(builder.settings);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public final List<Setting> getSettings()
    {
        return this.settings;
    }

    /**
     * Returns LIPLINER_BRIGHT only when the list is non-empty and the extracted sub-guid equals
     * "lip_liner_texture_satin", ignoring case. A null or empty list skips the extractor through
     * short-circuiting and gives LIPLINER_THICK, as does any other string, including null.
     */
    public static <T> VN_Lipliner_Type guidToType(final List<T> subGuids,
                                                  final Function<List<T>, String> extractSubGuid)
    {
        return CollectionUtils.isNullOrEmpty(subGuids) || !"lip_liner_texture_satin".equalsIgnoreCase(extractSubGuid.apply(subGuids)) ? VN_Lipliner_Type.LIPLINER_THICK : VN_Lipliner_Type.LIPLINER_BRIGHT;
    }

    public static final class Setting
    {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int paletteColorIndex;
        private final int patternMaskIndex;
        private final List<YMKPrimitiveData.MakeupColor> colors;

        /**
         * The three ids and the colors list must be non-null. Each MakeupColor is copied through
         * its copy constructor, so later changes to the caller's color objects do not reach this
         * setting.
         */
        public Setting(String patternId, String paletteId, String subPaletteId,
            int paletteColorIndex, int patternMaskIndex, List<YMKPrimitiveData.MakeupColor> colors)
        {
            this.patternId = Objects.requireNonNull(patternId, "patternId == null");
            this.paletteId = Objects.requireNonNull(paletteId, "paletteId == null");
            this.subPaletteId = Objects.requireNonNull(subPaletteId, "subPaletteId == null");
            this.paletteColorIndex = paletteColorIndex;
            this.patternMaskIndex = patternMaskIndex;
            Objects.requireNonNull(colors, "colors == null");
            this.colors = new ArrayList<>();
            for (final YMKPrimitiveData.MakeupColor c : colors)
            {
                this.colors.add(new YMKPrimitiveData.MakeupColor(c));
            }
        }

        public final List<YMKPrimitiveData.MakeupColor> getColors()
        {
            // The list cannot be modified through this view, but the MakeupColor copies inside it
            // are returned as they are.
            return Collections.unmodifiableList(colors);
        }

        public final int getPaletteColorIndex()
        {
            return paletteColorIndex;
        }

        public final String getPaletteId()
        {
            return paletteId;
        }

        public final String getPatternId()
        {
            return patternId;
        }

        public final int getPatternMaskIndex()
        {
            return patternMaskIndex;
        }

        public final String getSubPaletteId()
        {
            return subPaletteId;
        }
    }

    public static class Builder
    {
        /**
         * The type defaults to LIPLINER_THICK and the numeric values to 0. Settings starts as
         * null, which makes build throw until settings() is called.
         */
        VN_Lipliner_Type type = VN_Lipliner_Type.LIPLINER_THICK;
        int thickness;
        int smoothness;
        int widthEnlarge;
        int upperEnlarge;
        int lowerEnlarge;
        List<Setting> settings;

        public LipLinerPayload build()
        { return new LipLinerPayload(this); }

        public Builder lowerEnlarge(final int lowerEnlarge)
        {
            this.lowerEnlarge = lowerEnlarge;
            return this;
        }

        public Builder settings(final List<Setting> settings)
        {
            // A null list throws NullPointerException and an empty one throws
            // IllegalArgumentException. ImmutableList.copyOf also rejects null elements and
            // prevents later caller changes from reaching the payload.
            Preconditions.checkArgument(!settings.isEmpty());
            this.settings = ImmutableList.copyOf(settings);
            return this;
        }

        public Builder smoothness(final int smoothness)
        {
            this.smoothness = smoothness;
            return this;
        }

        public Builder thickness(final int thickness)
        {
            this.thickness = thickness;
            return this;
        }

        public Builder type(final VN_Lipliner_Type type)
        {
            // Rejecting null here keeps type non-null in every built payload, since the default is
            // already set.
            this.type = Objects.requireNonNull(type);
            return this;
        }

        public Builder upperEnlarge(final int upperEnlarge)
        {
            this.upperEnlarge = upperEnlarge;
            return this;
        }

        public Builder widthEnlarge(final int widthEnlarge)
        {
            this.widthEnlarge= widthEnlarge;
            return this;
        }
    }
}
