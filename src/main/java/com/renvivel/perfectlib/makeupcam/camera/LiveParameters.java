/*
 * Keeps snapshots of the live settings for the engine. LiveMakeupCtrl calls update() on one
 * Eyebrow and one Reshape per face slot before each frame's analysis, holding
 * ApplyEffectCtrl.VENUS_WRITE_LOCK. Other code reads the last snapshot through the getters. Each
 * subclass swaps in a whole new value through a volatile field, so a reader sees the old values or
 * the new ones, never a mix.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Engine parameters that follow the live settings: before each frame the renderer calls update(),
 * which takes the current values from LiveSettingCtrl, and then hands them to the engine.
 */
public abstract class LiveParameters {
    /**
     * update() reads the current values through this shared settings object.
     */
    final LiveSettingCtrl liveSettingCtrl;

    LiveParameters(LiveSettingCtrl liveSettingCtrl) {
        this.liveSettingCtrl = liveSettingCtrl;
    }

    /** Takes the current values from the settings. */
    public abstract void update();

    /** The eyebrow morphing parameters. */
    public static final class Eyebrow extends LiveParameters {
        /**
         * Starts as DEFAULT so getSetting() has a value before the first update; each update
         * replaces it whole.
         */
        private volatile Setting setting = Setting.DEFAULT;

        public Eyebrow(LiveSettingCtrl liveSettingCtrl) {
            super(liveSettingCtrl);
        }

        @Override
        public void update() {
            setting = liveSettingCtrl.getEyebrowSetting();
        }

        public Setting getSetting() {
            return setting;
        }

        /** One eyebrow shape: intensity, mode and the morphing values the engine takes. */
        public static final class Setting {
            /**
             * No morphing: ORIGINAL mode at its default colour intensity of 50, both flags off and
             * every shape value 0.
             */
            public static final Setting DEFAULT = new Setting(false, false,
                    YMKPrimitiveData.EyebrowMode.ORIGINAL.getDefaultColorIntensity(), YMKPrimitiveData.EyebrowMode.ORIGINAL,
                    0, 0, 0, 0, 0, 0, 0, 0);

            public final boolean isGoldenRatio;
            public final boolean isMatchOriginalThickness;
            public final int intensity;
            public final YMKPrimitiveData.EyebrowMode mode;
            public final int positionX;
            public final int positionY;
            public final int thickness;
            public final int curvature;
            public final int definition;
            public final int oversizedRatio;
            public final int headLocation;
            public final int tailLocation;

            public Setting(boolean isGoldenRatio, boolean isMatchOriginalThickness, int intensity, YMKPrimitiveData.EyebrowMode mode,
                    int positionX, int positionY, int thickness, int curvature, int definition, int oversizedRatio,
                    int headLocation, int tailLocation) {
                this.isGoldenRatio = isGoldenRatio;
                this.isMatchOriginalThickness = isMatchOriginalThickness;
                this.intensity = intensity;
                this.mode = mode;
                this.positionX = positionX;
                this.positionY = positionY;
                this.thickness = thickness;
                this.curvature = curvature;
                this.definition = definition;
                this.oversizedRatio = oversizedRatio;
                this.headLocation = headLocation;
                this.tailLocation = tailLocation;
            }
        }
    }

    /** One face's reshape intensities, by reshape mode. */
    public static final class Reshape extends LiveParameters {
        /**
         * Empty until the first update; an empty map gives no reshape mode an intensity.
         */
        private volatile Map<BeautyMode, Integer> intensities = Collections.emptyMap();

        public Reshape(LiveSettingCtrl liveSettingCtrl) {
            super(liveSettingCtrl);
        }

        @Override
        public void update() {
            // A fresh map each time, so a mode no longer in getReshapeModes() drops out. The
            // EnumMap keeps modes in enum order. For example, two modes with intensities 30 and 0
            // give a two-entry map, and the 0 is kept.
            final Map<BeautyMode, Integer> values = new EnumMap<BeautyMode, Integer>(BeautyMode.class);
            for (BeautyMode mode : liveSettingCtrl.getReshapeModes()) {
                values.put(mode, liveSettingCtrl.getReshapeIntensity(mode));
            }
            // Wrapped read-only and published by one volatile write after it is filled, so callers
            // of getIntensities() can't change it and never see it half built.
            intensities = Collections.unmodifiableMap(values);
        }

        public Map<BeautyMode, Integer> getIntensities() {
            return intensities;
        }
    }
}
