/*
 * Immutable effect configuration that holds one non-null hair-dye setting. The Builder starts from
 * HairDyeEffectConfig.DEFAULT and setHairDye maps null back to that default. Build passes the
 * builder to the constructor, which rejects a null value.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class EffectConfig {
    /**
     * This shared default wraps a freshly built HairDyeEffectConfig, not
     * HairDyeEffectConfig.DEFAULT. EffectId.Builder starts from it when no configuration is given.
     */
    public static final EffectConfig DEFAULT = builder().setHairDye(HairDyeEffectConfig.builder().build()).build();
    private final HairDyeEffectConfig hairDye;

    private EffectConfig(Builder builder) {
        HairDyeEffectConfig hairDye2 = builder.hairDye;
        // getClass throws NullPointerException on null, so an EffectConfig can never be created
        // holding a null hair-dye setting.
        hairDye2.getClass();
        this.hairDye = hairDye2;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("EffectConfig");
        helper.add("hairDye", this.hairDye);
        return helper.toString();
    }

    public static Builder builder() {
        return new Builder();
    }

    public HairDyeEffectConfig getHairDye() {
        return this.hairDye;
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        private HairDyeEffectConfig hairDye;

        public Builder() {
            this.hairDye = HairDyeEffectConfig.DEFAULT;
        }

        public Builder setHairDye(HairDyeEffectConfig val) {
            // Passing null restores the default instead of storing null, so a later build does not
            // fail on it.
            this.hairDye = val == null ? HairDyeEffectConfig.DEFAULT : val;
            return this;
        }

        public EffectConfig build() {
            return new EffectConfig(this);
        }
    }
}
