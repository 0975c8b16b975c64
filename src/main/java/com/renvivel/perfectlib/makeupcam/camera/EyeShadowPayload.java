/*
 * Carries the eyeshadow settings for a makeup payload, built through Builder.create(). validate()
 * rejects the payload when CollectionUtils.isNullOrEmpty reports the settings list. Each Setting
 * requires non-null ids and a non-null color list, and keeps its own list of colors made from the
 * given ones.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.Objects;

import com.google.common.base.Preconditions;
import com.renvivel.common.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EyeShadowPayload implements PayloadValidator {

    private final List<Setting> settings;

    @Override
    public void validate() {
        // A Builder that never received settings passes an empty list, so validate() throws here
        // for it.
        if (CollectionUtils.isNullOrEmpty(settings)) {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    private EyeShadowPayload(List<Setting> settings) {
        this.settings = settings;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public static final class Setting {

        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int paletteColorIndex;
        private final int patternMaskIndex;
        private final List<YMKPrimitiveData.MakeupColor> colors;

        public Setting(final String patternId, final String paletteId, final String subPaletteId, final int paletteColorIndex, final int patternMaskIndex, final List<YMKPrimitiveData.MakeupColor> colors) {
            // Each id is checked for null at construction, and the exception names the argument
            // that was null.
            this.patternId = Objects.requireNonNull(patternId, "patternId == null");
            this.paletteId = Objects.requireNonNull(paletteId, "paletteId == null");
            this.subPaletteId = Objects.requireNonNull(subPaletteId, "subPaletteId == null");
            this.paletteColorIndex = paletteColorIndex;
            this.patternMaskIndex = patternMaskIndex;
            // The colors list itself is checked before it is iterated, so a null list fails with a
            // clear message and not inside the loop.
            Objects.requireNonNull(colors, "colors == null");

            // Each color is passed to the MakeupColor constructor and added to a list that only
            // this Setting holds, so later adding or removing in the caller's list has no effect
            // here.
            this.colors = new ArrayList<>();
            for (YMKPrimitiveData.MakeupColor color : colors) {
                this.colors.add(new YMKPrimitiveData.MakeupColor(color));
            }
        }

        public List<YMKPrimitiveData.MakeupColor> getColors() {
            // Callers get a read-only view, so they cannot add or remove colors through it.
            return Collections.unmodifiableList(colors);
        }

        public int getPaletteColorIndex() {
            return paletteColorIndex;
        }

        public String getPaletteId() {
            return paletteId;
        }

        public String getPatternId() {
            return patternId;
        }

        public int getPatternMaskIndex() {
            return patternMaskIndex;
        }

        public String getSubPaletteId() {
            return subPaletteId;
        }
    }


    public static class Builder {
        /**
         * The default is an empty list, so create() always has a non-null value unless settings()
         * is given null.
         */
        private List<Setting> settings = Collections.emptyList();

        public EyeShadowPayload create() {
            return new EyeShadowPayload(settings);
        }

        public Builder settings(List<Setting> setting) {
            this.settings = setting;

            return this;
        }
    }
}
