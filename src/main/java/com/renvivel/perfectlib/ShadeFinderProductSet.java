/*
 * Holds a required best-match product plus up to four optional alternatives (warmer, cooler,
 * lighter, darker). The Builder constructor takes the best match and the setters fill the others.
 * build then copies the current values into a new immutable set. Unset alternatives stay null, so
 * every getter except getBestMatch can return null.
 */
package com.renvivel.perfectlib;

import static com.google.common.base.Preconditions.checkNotNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * {@link ShadeFinderProductSet} 包含一組 SKU 及 SKU 不同推薦類型.
 */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderProductSet {

  /** Builder for {@link ShadeFinderProductSet}. */
  public static final class Builder {

    /**
     * The only required slot; it becomes bestMatch.
     */
    private final ShadeFinderProduct product;
    private ShadeFinderProduct warmer;
    private ShadeFinderProduct cooler;
    private ShadeFinderProduct lighter;
    private ShadeFinderProduct darker;

    public Builder(ShadeFinderProduct product) {
      this.product = checkNotNull(product);
    }

    /**
     * Accepts null and overwrites any earlier value; the last call before build wins.
     */
    public Builder setWarmer(ShadeFinderProduct warmer) {
      this.warmer = warmer;
      return this;
    }

    public Builder setCooler(ShadeFinderProduct colder) {
      this.cooler = colder;
      return this;
    }

    public Builder setLighter(ShadeFinderProduct lighter) {
      this.lighter = lighter;
      return this;
    }

    public Builder setDarker(ShadeFinderProduct darker) {
      this.darker = darker;
      return this;
    }

    /**
     * @return {@link ShadeFinderProductSet}
     */
    public ShadeFinderProductSet build() {
      // Each call copies the current fields, so later setter calls do not change sets already
      // built.
      return new ShadeFinderProductSet(this);
    }
  }

  /**
   * No slot's product is checked against its Type, so the product in warmer need not have
   * Type.WARMER.
   */
  private final ShadeFinderProduct bestMatch;
  private final ShadeFinderProduct warmer;
  private final ShadeFinderProduct cooler;
  private final ShadeFinderProduct lighter;
  private final ShadeFinderProduct darker;

  private ShadeFinderProductSet(Builder builder) {
    this.bestMatch = builder.product;
    this.warmer = builder.warmer;
    this.cooler = builder.cooler;
    this.lighter = builder.lighter;
    this.darker = builder.darker;
  }

  /**
   * @return bestMatch
   */
  public ShadeFinderProduct getBestMatch() {
    return bestMatch;
  }

  /**
   * @return 涼色
   */
  public ShadeFinderProduct getCooler() {
    return cooler;
  }

  /**
   * @return 深色
   */
  public ShadeFinderProduct getDarker() {
    return darker;
  }

  /**
   * @return 淺色
   */
  public ShadeFinderProduct getLighter() {
    return lighter;
  }

  /**
   * @return 暖色
   */
  public ShadeFinderProduct getWarmer() {
    return warmer;
  }
}
