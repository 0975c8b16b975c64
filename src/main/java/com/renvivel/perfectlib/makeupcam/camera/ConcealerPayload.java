/*
 * Carries the concealer settings: the under-eye colour intensity, the coverage level and a filter
 * mode. The Builder normalizes both ints to the range 0–100, and build() copies them into the
 * final fields.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveConcealerFilter;

public final class ConcealerPayload {
    public final int colorUnderEyeIntensity;
    public final int coverageLevel;
    public final CLMakeupLiveConcealerFilter.ConcealerMode mode;

    public ConcealerPayload(Builder builder) {
        this.colorUnderEyeIntensity = builder.colorUnderEyeIntensity;
        this.coverageLevel = builder.coverageLevel;
        this.mode = builder.mode;
    }

    @SuppressWarnings("UnusedReturnValue")
    public static final class Builder {
        int colorUnderEyeIntensity;
        int coverageLevel;
        /**
         * The mode is always the spot dark-circle mode, because the Builder offers no setter for
         * it.
         */
        final CLMakeupLiveConcealerFilter.ConcealerMode mode = CLMakeupLiveConcealerFilter.ConcealerMode.CONCEALER_MODE_SPOT_DARK_CIRCLE;

        public ConcealerPayload build() {
            return new ConcealerPayload(this);
        }

        /**
         * An out-of-range value is reset to 0, not clamped. For example, 150 gives 0, not 100, and
         * -5 gives 0. The bounds 0 and 100 are both kept.
         */
        public Builder colorUnderEyeIntensity(int intensity) {
            if (intensity < 0 || intensity > 100) {
                intensity = 0;
            }
            colorUnderEyeIntensity = intensity;
            return this;
        }

        /**
         * Uses the same rule as colorUnderEyeIntensity: a value outside 0–100, such as 101,
         * becomes 0.
         */
        public Builder coverageLevel(int level) {
            if (level < 0 || level > 100) {
                level = 0;
            }
            coverageLevel = level;
            return this;
        }
    }
}
