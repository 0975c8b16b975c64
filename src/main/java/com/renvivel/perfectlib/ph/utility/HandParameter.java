/*
 * Immutable settings for a hand effect, passed wherever a VtoSetting.Parameter is expected.
 * Callers get a Builder from builder(effect, productId, skuGuid), set optional values through
 * chained setters, then call build(), which passes the Builder to the constructor. The constructor
 * reads every value through the Builder's static getters and null-checks the effect and the three
 * strings, so a missing obbPath only surfaces at build time.
 */
package com.renvivel.perfectlib.ph.utility;

import com.renvivel.perfectlib.PerfectEffect;
import com.renvivel.perfectlib.VtoSetting;
import com.google.common.base.MoreObjects;

import java.util.Objects;

public final class HandParameter implements VtoSetting.Parameter {
    /**
     * Consumers read these public final fields directly, and the three strings are never null once
     * construction succeeds.
     */
    public final String productId, skuGuid, obbPath;
    public final float objectDistanceRatio;
    public final boolean adaptiveRotate, rigidBody;
    public final float objectDistanceRatioBack, objectDistanceRatioPalm;
    /**
     * The effect is private, and the only place it appears is toString, under the label "type".
     */
    private PerfectEffect effect;

    /**
     * The checks run in field order, so when both effect and obbPath are missing, the
     * NullPointerException message names perfectEffect.
     */
    public HandParameter(Builder builder) {
        this.effect = Objects.requireNonNull(Builder.getEffect(builder), "perfectEffect can't be null");
        this.productId = Objects.requireNonNull(Builder.getProductId(builder), "productId can't be null");
        this.skuGuid = Objects.requireNonNull(Builder.getSkuGuid(builder), "skuGuid can't be null");
        this.obbPath = Objects.requireNonNull(Builder.getObbPath(builder), "obbPath can't be null");
        // Ratios and flags are copied without checks, and any the caller never set arrive as the
        // Java defaults 0.0f or false.
        this.objectDistanceRatio = Builder.getObjectDistanceRatio(builder);
        this.rigidBody = Builder.getRigidBody(builder);
        this.objectDistanceRatioBack = Builder.getObjectDistanceRatioBack(builder);
        this.objectDistanceRatioPalm = Builder.getObjectDistanceRatioPalm(builder);
        this.adaptiveRotate = Builder.getAdaptiveRotate(builder);
    }


    public static Builder builder(PerfectEffect effect, String productId, String skuGuid) {
        return new Builder(effect, productId, skuGuid);
    }

    /**
     * The Builder is mutable and unsynchronized, and one Builder can produce several HandParameter
     * objects, each holding the values present when build() ran.
     */
    public static final class Builder {
        private final PerfectEffect effect;
        private final String productId, skuGuid;
        private String obbPath;
        private float objectDistanceRatio, objectDistanceRatioBack, objectDistanceRatioPalm;
        private boolean adaptiveRotate, rigidBody;

        /**
         * The three required values are stored unchecked here, so a null is reported only when
         * build() runs the outer constructor.
         */
        public Builder(PerfectEffect effect, String productId, String skuGuid) {
            this.effect = effect;
            this.productId = productId;
            this.skuGuid = skuGuid;
        }

        /**
         * These static accessors take the Builder as an argument and return fields exactly as
         * stored; the outer constructor reads every value through them.
         */
        public static PerfectEffect getEffect(Builder builder) {
            return builder.effect;
        }

        public static String getProductId(Builder builder) {
            return builder.productId;
        }

        public static String getSkuGuid(Builder builder) {
            return builder.skuGuid;
        }

        public static String getObbPath(Builder builder) {
            return builder.obbPath;
        }

        public static float getObjectDistanceRatio(Builder builder) {
            return builder.objectDistanceRatio;
        }

        public static boolean getAdaptiveRotate(Builder builder) {
            return builder.adaptiveRotate;
        }

        public static boolean getRigidBody(Builder builder) {
            return builder.rigidBody;
        }

        public static float getObjectDistanceRatioBack(Builder builder) {
            return builder.objectDistanceRatioBack;
        }

        public static float getObjectDistanceRatioPalm(Builder builder) {
            return builder.objectDistanceRatioPalm;
        }

        /**
         * Unlike the other setters, this one rejects null at once, and build() fails unless it has
         * been called.
         */
        public final Builder setObbPath(String obbPath) {
            this.obbPath = Objects.requireNonNull(obbPath, "obbPath can't be null");
            return this;
        }

        public final Builder setObjectDistanceRatio(float objectDistanceRatio) {
            this.objectDistanceRatio = objectDistanceRatio;
            return this;
        }

        public final Builder setAdaptiveRotate(boolean adaptiveRotate) {
            this.adaptiveRotate = adaptiveRotate;
            return this;
        }

        public final Builder setRigidBody(boolean rigidBody) {
            this.rigidBody = rigidBody;
            return this;
        }

        public final Builder setObjectDistanceRatioBack(float objectDistanceRatioBack) {
            this.objectDistanceRatioBack = objectDistanceRatioBack;
            return this;
        }

        public final Builder setObjectDistanceRatioPalm(float objectDistanceRatioPalm) {
            this.objectDistanceRatioPalm = objectDistanceRatioPalm;
            return this;
        }

        /**
         * Throws NullPointerException if effect, productId, skuGuid or obbPath is null.
         */
        public final HandParameter build() {
            return new HandParameter(this);
        }


    }

    /**
     * Fields are listed in a different order than declared; the effect goes in under the name
     * "type" and rigidBody under "isRigidBody".
     */
    @Override
    public final String toString() {
        // MoreObjects.toStringHelper uses this string as the label, giving output like
        // HandParameter{type=..., productId=..., ...}.
        final String TAG = "HandParameter";
        return MoreObjects.toStringHelper(TAG)
                .add("type", effect)
                .add("productId", productId)
                .add("skuGuid", skuGuid)
                .add("obbPath", obbPath)
                .add("objectDistanceRatio", objectDistanceRatio)
                .add("isRigidBody", rigidBody)
                .add("objectDistanceRatioBack", objectDistanceRatioBack)
                .add("objectDistanceRatioPalm", objectDistanceRatioPalm)
                .add("adaptiveRotate", adaptiveRotate)
                .toString();
    }
}
