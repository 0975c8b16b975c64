/*
 * Holds the intensities a SKU is applied with in an immutable Values object that is filled through
 * its Builder. Each setter stores one int and returns the same builder, so calls can be chained.
 * build copies the three fields into a new Values, so later builder calls don't change a Values
 * already built.
 */
package com.renvivel.perfectlib.ph.unit.sku;

import java.util.Collections;
import java.util.List;

/**
 * The intensities a SKU is applied with: the color intensity, and the extra and radius
 * intensities some modes add. -1 means "not set".
 */
public final class IntensityParams {
    private IntensityParams() {
    }

    public static final class Values {
        private final int intensity;
        private final int extraIntensity;
        private final int radiusIntensity;

        private Values(Builder builder) {
            this.intensity = builder.intensity;
            this.extraIntensity = builder.extraIntensity;
            this.radiusIntensity = builder.radiusIntensity;
        }

        /**
         * The color intensities, one per color: here the single color intensity.
         */
        public List<Integer> getIntensities() {
            // Wraps the single intensity in a one-element immutable list. An unset intensity gives
            // [-1], never an empty list.
            return Collections.singletonList(intensity);
        }

        public int getExtraIntensity() {
            return extraIntensity;
        }

        public int getRadiusIntensity() {
            return radiusIntensity;
        }

        public static final class Builder {
            /**
             * A field whose setter is never called stays -1 in the built Values. For example, new
             * Builder().setIntensity(50).build() gives intensities [50], extra intensity -1 and
             * radius intensity -1.
             */
            private int intensity = -1;
            private int extraIntensity = -1;
            private int radiusIntensity = -1;

            public Builder setIntensity(int intensity) {
                this.intensity = intensity;
                return this;
            }

            public Builder setExtraIntensity(int extraIntensity) {
                this.extraIntensity = extraIntensity;
                return this;
            }

            public Builder setRadiusIntensity(int radiusIntensity) {
                this.radiusIntensity = radiusIntensity;
                return this;
            }

            /**
             * Every call makes a new Values from the builder's current fields, so one builder can
             * produce several independent snapshots.
             */
            public Values build() {
                return new Values(this);
            }
        }
    }
}
