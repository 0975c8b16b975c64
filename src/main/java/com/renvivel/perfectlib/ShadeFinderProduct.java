/*
 * Immutable pairing of a product, one of its SKUs and a recommendation Type, exposing only the two
 * guids and the type.
 */
package com.renvivel.perfectlib;

import static com.google.common.base.Preconditions.checkNotNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

/** {@link ShadeFinderProduct} 記錄推薦類型, 以及其商品. */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderProduct {

  /** {@link ShadeFinderProduct} 推薦的類型 */
  @Keep
  @KeepPublicClassMembers
  public enum Type {

    BEST_MATCH,

    /** 推薦「暖色」 商品 */
    WARMER,

    /** 推薦「冷色」 商品 */
    COOLER,

    /** 推薦「亮色」 商品 */
    LIGHTER,

    /** 推薦「深色」 商品 */
    DARKER,
  }

  private final ProductInfo productInfo;
  private final SkuInfo skuInfo;
  private final Type type;

  public ShadeFinderProduct(
      ProductInfo productInfo,
      SkuInfo skuInfo,
      Type type) {
    // Each argument is required; checkNotNull throws NullPointerException without a message, so
    // the getters never meet a null field.
    this.productInfo = checkNotNull(productInfo);
    this.skuInfo = checkNotNull(skuInfo);
    this.type = checkNotNull(type);
  }

  /**
   * Prints only the guids and the type, e.g. ShadeFinderProduct{ProductGuid=p1, SkuGuid=s1,
   * Type=WARMER}.
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ShadeFinderProduct")
        .add("ProductGuid", getProductGuid())
        .add("SkuGuid", getSkuGuid())
        .add("Type", getType())
        .toString();
  }

  /**
   * @return product id
   */
  public String getProductGuid() {
    // Read from productInfo on each call, not cached.
    return productInfo.getGuid();
  }

  /**
   * @return sku id
   */
  public String getSkuGuid() {
    return skuInfo.getGuid();
  }

  /**
   * @return 推薦的類型
   */
  public Type getType() {
    return type;
  }
}
