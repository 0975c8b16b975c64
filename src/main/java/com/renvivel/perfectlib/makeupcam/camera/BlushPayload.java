/*
 * Gathers the blush rendering options into one immutable payload: a blush type, glow intensity,
 * shimmer colour and shimmer density. The Builder collects these values and build() copies them
 * into the final fields. textureIdToType converts a texture id string into the blush type.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.jniproxy.VN_BlushType;

import java.util.Objects;

public final class BlushPayload {
    public final VN_BlushType blushType;
    public final int glowIntensity;
    public final int shimmerColor;
    public final int shimmerDensity;

    public BlushPayload(Builder builder) {
        this.blushType = builder.blushType;
        this.glowIntensity = builder.glowIntensity;
        this.shimmerColor = builder.shimmerColor;
        this.shimmerDensity = builder.shimmerDensity;
    }

    /**
     * Any id other than the shimmer and satin ids, including an unknown one, maps to matte. The
     * default branch sits between the cases, but that does not change the matching. A null id
     * throws NullPointerException, because a Java switch on a String dereferences it.
     */
    public static VN_BlushType textureIdToType(String textureId) {

        switch (textureId) {
            case "blush_texture_shimmer":
                return VN_BlushType.VN_BLUSH_SHIMMER;
            default:
                return VN_BlushType.VN_BLUSH_MATTE;
            case "blush_texture_satin":
                return VN_BlushType.VN_BLUSH_SATIN;
        }
    }

    public static final class Builder {
        /**
         * The numeric fields start at 0 and their setters take any int without a range check.
         */
        int glowIntensity;
        int shimmerColor;
        int shimmerDensity;
        /**
         * Starts as matte, so build() never yields a null type. blushType() rejects null through
         * requireNonNull.
         */
        VN_BlushType blushType = VN_BlushType.VN_BLUSH_MATTE;

        public Builder blushType(VN_BlushType type) {
            this.blushType = Objects.requireNonNull(type);
            return this;
        }

        public BlushPayload build() {
            return new BlushPayload(this);
        }

        public Builder glowIntensity(int intensity) {
            this.glowIntensity = intensity;
            return this;
        }

        public Builder shimmerColor(int shimmerColor) {
            this.shimmerColor = shimmerColor;
            return this;
        }

        public Builder shimmerDensity(int density) {
            this.shimmerDensity = density;
            return this;
        }
    }
}
