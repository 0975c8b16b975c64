package com.renvivel.perfectlib;

import static com.google.common.base.Preconditions.checkArgument;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** {@link ShadeFinderDeltaE} 用來提供推薦不同種類時所需的 deltaE. */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderDeltaE {

  /** See {@link Builder#bestMatch(float) best match} */
  public static final float DEFAULT_BEST_MATCH_DELTA_E = 3.0F;

  /** See {@link Builder#neighbor(float) neighbor} */
  public static final float DEFAULT_NEIGHBOR_DELTA_E = 3.0F;

  final float bestMatchDeltaE;
  final float neighborDeltaE;

  private ShadeFinderDeltaE(Builder builder) {
    this.bestMatchDeltaE = builder.bestMatchDeltaE;
    this.neighborDeltaE = builder.neighborDeltaE;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Keep
  @KeepPublicClassMembers
  public static final class Builder {

    /**
     * Used when bestMatch() is never called, so an untouched builder yields 3.0 for both values.
     */
    private float bestMatchDeltaE = DEFAULT_BEST_MATCH_DELTA_E;
    private float neighborDeltaE = DEFAULT_NEIGHBOR_DELTA_E;

    /**
     * best match 的 deltaE, 預設值為 {@link ShadeFinderDeltaE#DEFAULT_BEST_MATCH_DELTA_E}. <p>
     * 小於 0 時拋出 {@link IllegalArgumentException}
     */
    public Builder bestMatch(float bestMatch) {
      // Zero is accepted and only negative values throw. Because any comparison with NaN is false,
      // NaN also passes this check.
      checkArgument(!(bestMatch < 0), "bestMatch < 0");
      this.bestMatchDeltaE = bestMatch;
      return this;
    }

    /**
     * neighbor 的 deltaE, 預設值為 {@link ShadeFinderDeltaE#DEFAULT_NEIGHBOR_DELTA_E}. <p>
     * 小於 0 時拋出 {@link IllegalArgumentException}
     */
    public Builder neighbor(float neighbor) {
      checkArgument(!(neighbor < 0), "neighbor < 0");
      this.neighborDeltaE = neighbor;
      return this;
    }

    /**
     * Each build copies the current float values, so later setter calls don't change a
     * ShadeFinderDeltaE already built.
     */
    public ShadeFinderDeltaE build() {
      return new ShadeFinderDeltaE(this);
    }

    private Builder() {}
  }
}
