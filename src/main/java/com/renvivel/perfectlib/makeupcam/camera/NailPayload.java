/*
 * Holds one nail's rendering settings in public final fields: position, color, several integer
 * shading values, a finish type string and an art image path. Instances come from Builder, which
 * either starts empty or copies an existing payload, so a caller can change a few settings and
 * build a new one.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.NailPosition;

public final class NailPayload {
    public final NailPosition nailPosition;
    public final YMKPrimitiveData.MakeupColor color;
    public final int transparency;
    public final int light;
    public final int reflection;
    public final int contrast;
    public final int roughness;
    public final String finishType;
    public final String nailArtImagePath;
    public final int diffuse;

    /**
     * Takes each builder field as is, including the color reference, so two payloads built from
     * one builder without a new makeupColor call share one MakeupColor object.
     */
    public NailPayload(Builder builder) {
        this.nailPosition = builder.nailPosition;
        this.color = builder.color;
        this.transparency = builder.transparency;
        this.light = builder.light;
        this.reflection = builder.reflection;
        this.contrast = builder.contrast;
        this.roughness = builder.roughness;
        this.finishType = builder.finishType;
        this.nailArtImagePath = builder.nailArtImagePath;
        this.diffuse = builder.diffuse;
    }

    /**
     * Fields never set keep Java defaults: 0 for the ints and null for position, color and the
     * strings. Each setter returns this so that calls chain.
     */
    public static final class Builder {
        NailPosition nailPosition;
        YMKPrimitiveData.MakeupColor color;
        int transparency;
        int light;
        int reflection;
        int contrast;
        int roughness;
        String finishType;
        String nailArtImagePath;
        int diffuse;

        public Builder() {
        }

        /**
         * Builds a new MakeupColor from the original's color, so the builder does not hold the
         * original's color object. Position and strings are shared references.
         */
        public Builder(NailPayload original) {
            this.nailPosition = original.nailPosition;
            this.color = new YMKPrimitiveData.MakeupColor(original.color);
            this.transparency = original.transparency;
            this.light = original.light;
            this.reflection = original.reflection;
            this.contrast = original.contrast;
            this.roughness = original.roughness;
            this.finishType = original.finishType;
            this.nailArtImagePath = original.nailArtImagePath;
            this.diffuse = original.diffuse;
        }

        public Builder nailPosition(NailPosition val) {
            nailPosition = val;
            return this;
        }

        public Builder makeupColor(YMKPrimitiveData.MakeupColor val) {
            // Stores a new MakeupColor made from val rather than val itself, so the builder keeps
            // no reference to the caller's object.
            color = new YMKPrimitiveData.MakeupColor(val);
            return this;
        }

        public Builder transparency(int val) {
            transparency = val;
            return this;
        }

        public Builder light(int val) {
            light = val;
            return this;
        }

        public Builder reflection(int val) {
            reflection = val;
            return this;
        }

        public Builder contrast(int val) {
            contrast = val;
            return this;
        }

        public Builder roughness(int val) {
            roughness = val;
            return this;
        }

        public Builder finishType(String val) {
            finishType = val;
            return this;
        }

        public Builder nailArtImagePath(String val) {
            nailArtImagePath = val;
            return this;
        }

        public Builder diffuse(int val) {
            diffuse = val;
            return this;
        }

        /**
         * Each call makes a new payload from the current builder state, so the builder can be
         * changed and built again.
         */
        public NailPayload build() {
            return new NailPayload(this);
        }
    }
}
