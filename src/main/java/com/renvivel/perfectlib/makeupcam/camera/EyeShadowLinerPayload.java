/*
 * Carries a list of eye-shadow and liner Settings, each holding pattern and palette ids, two
 * indices and a list of makeup colours. The Builder starts with an empty list and create() passes
 * the list straight to the private constructor, so a payload built without settings exists but
 * fails validate(). Each Setting checks its ids and colours for null and copies every colour into
 * a list it owns.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EyeShadowLinerPayload implements PayloadValidator {
    private final List<Setting> settings;

    /**
     * Private, so payloads come only from the Builder.
     */
    private EyeShadowLinerPayload(List<Setting> settings) {
        this.settings = settings;
    }

    public final List<Setting> getSettings() {
        return settings;
    }

    @Override
    public void validate() {
        // Rejects both a null list and an empty one.
        if (CollectionUtils.isNullOrEmpty(settings)) {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public static class Builder {
        /**
         * An empty default list means create() never passes null unless settings(null) was called.
         */
        private List<Setting> settings = Collections.emptyList();

        public EyeShadowLinerPayload create() {
            return new EyeShadowLinerPayload(settings);
        }

        /**
         * Stores the caller's list reference, so later changes to that list show up in the
         * payload.
         */
        public Builder settings(List<Setting> settings) {
            this.settings = settings;
            return this;
        }
    }

    public static final class Setting {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int paletteColorIndex;
        private final int patternMaskIndex;
        private final List<YMKPrimitiveData.MakeupColor> colors;

        /**
         * patternId, paletteId, subPaletteId and colors must be non-null or a NullPointerException
         * with the given message is thrown. The two indices are stored without a range check.
         */
        public Setting(String patternId, String paletteId, String subPaletteId, int paletteColorIndex, int patternMaskIndex, List<YMKPrimitiveData.MakeupColor> colors) {
            this.patternId = Objects.requireNonNull(patternId, "patternId == null");
            this.paletteId = Objects.requireNonNull(paletteId, "paletteId == null");
            this.subPaletteId = Objects.requireNonNull(subPaletteId, "subPaletteId == null");
            this.paletteColorIndex = paletteColorIndex;
            this.patternMaskIndex = patternMaskIndex;

            this.colors = new ArrayList<>();
            // Each colour is rebuilt through the MakeupColor copy constructor into a new
            // ArrayList, so the Setting does not share the caller's list.
            for (final YMKPrimitiveData.MakeupColor color : Objects.requireNonNull(colors, "colors == null")) {
                // deep copy
                this.colors.add(new YMKPrimitiveData.MakeupColor(color));
            }
        }

        /**
         * Returns a read-only view: callers cannot add or remove colours, but they can still reach
         * the copied colour objects.
         */
        public final List<YMKPrimitiveData.MakeupColor> getColors() {
            return Collections.unmodifiableList(colors);
        }

        public final int getPaletteColorIndex() {
            return paletteColorIndex;
        }

        public final String getPaletteId() {
            return paletteId;
        }

        public final String getPatternId() {
            return patternId;
        }

        public final int getPatternMaskIndex() {
            return patternMaskIndex;
        }

        public final String getSubPaletteId() {
            return subPaletteId;
        }
    }
}
