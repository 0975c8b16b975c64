package com.renvivel.perfectlib;

import com.google.common.base.Preconditions;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.ValueRanges;
import com.google.common.base.MoreObjects;

/**
 * Settings of hair dye effect
 */
@Keep
@KeepPublicClassMembers
public final class HairDyeEffectConfig {
  /**
   * The default hair dye settings
   */
  public static final HairDyeEffectConfig DEFAULT = builder().build();

  /**
   * Kept in -1 to 1 and blendStrength in 0 to 100 only because the Builder setters check them.
   */
  private final float coverageRatio;
  private final int blendStrength;

  /**
   * Values are copied at build time, so later setter calls on the same builder never change a
   * config already built.
   */
  private HairDyeEffectConfig(Builder builder) {
    coverageRatio = builder.coverageRatio;
    blendStrength = builder.blendStrength;
  }

  @Override
  public final String toString() {
    MoreObjects.ToStringHelper helper = new MoreObjects.ToStringHelper("HairDyeEffectConfig");
    helper.a(coverageRatio, "coverageRatio");
    helper.a(blendStrength, "blendStrength");
    return helper.toString();
  }

  /**
   * Get the current coverage ratio of the hair color.
   * The default value is 0.
   *
   * @return {@link Float} A float range is [-1 ~ 1].
   */
  public final float getCoverageRatio() {
    return coverageRatio;
  }

  /**
   * Get the current blend strength of the hair color.
   * The default value is 40.
   *
   * @return {@link Integer} An integer range is [0 ~ 100].
   */
  public final int getBlendStrength() {
    return blendStrength;
  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Builder of {@link HairDyeEffectConfig} for constructing an instance.
   */
  @Keep
  @KeepPublicClassMembers
  public static final class Builder {
    /**
     * Starts at 0 by field default, matching the documented default coverage ratio.
     */
    private float coverageRatio;
    private int blendStrength = 40;

    /**
     * Apply blend strength parameter to the hair dye effect.
     *
     * @param blendStrength 0~100
     * @return This {@link Builder} object.
     */
    public final Builder setBlendStrength(int blendStrength) {
      // The check runs before the assignment, so an out-of-range value is never stored in the
      // builder.
      Preconditions.checkArgument(ValueRanges.percentRange.contains(blendStrength), "blendStrength isn't in 0~100");
      this.blendStrength = blendStrength;
      return this;
    }

    /**
     * The parameter about how the hair dye effect would cover on the original hair.
     * The default value is 0.
     *
     * @param coverageRatio -1.0 to 1.0
     * @return This {@link Builder} object.
     */
    public final Builder setCoverageRatio(float coverageRatio) {
      // Both ends are allowed. For example, -1.0 and 1.0 pass, but 1.01 is rejected.
      Preconditions.checkArgument(ValueRanges.signedUnitRange.contains(coverageRatio), "coverageRatio isn't in -1~1");
      this.coverageRatio = coverageRatio;
      return this;
    }

    /**
     * Create a new {@link HairDyeEffectConfig} instance that will have all current settings.
     *
     * @return A new created {@link HairDyeEffectConfig}.
     */
    public final HairDyeEffectConfig build() {
      // Each call makes a new instance from the current settings. For example,
      // builder().setBlendStrength(70).build() gives coverageRatio 0 and blendStrength 70.
      return new HairDyeEffectConfig(this);
    }
  }
}
