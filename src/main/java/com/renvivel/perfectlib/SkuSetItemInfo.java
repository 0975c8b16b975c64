/*
 * Pairs a product and one of its SKUs with the single color a set entry refers to, read at
 * construction from the sku's palette colors by index; the two constructors differ only in the
 * color reference type.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetWearingStyle;

import java.util.List;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public final class SkuSetItemInfo {
    private final ProductInfo productInfo;
    private final SkuInfo skuInfo;
    private final int color;

    /**
     * Throws NullPointerException for a null product or sku. The index picks from
     * getPaletteColors, which loads and caches colors on first use; an index outside the list
     * gives 0, e.g. index 2 with two colors, index -1, or any index for a Pattern sku, whose list
     * is empty.
     */
    public SkuSetItemInfo(ProductInfo productInfo, SkuInfo skuInfo, SkuSetSupportedPattern.ColorReference colorReference) {
        this.productInfo = Objects.requireNonNull(productInfo);
        this.skuInfo = Objects.requireNonNull(skuInfo);
        final List<Integer> colors = SkuInfo.getPaletteColors(skuInfo);
        final int paletteColorIndex = colorReference.paletteColorIndex;
        this.color = paletteColorIndex >= 0 && paletteColorIndex < colors.size() ? colors.get(paletteColorIndex).intValue() : 0;
    }

    public SkuSetItemInfo(ProductInfo productInfo, SkuInfo skuInfo, SkuSetWearingStyle.ColorReference colorReference) {
        this.productInfo = Objects.requireNonNull(productInfo);
        this.skuInfo = Objects.requireNonNull(skuInfo);
        final List<Integer> colors = SkuInfo.getPaletteColors(skuInfo);
        final int paletteColorIndex = colorReference.paletteColorIndex;
        this.color = paletteColorIndex >= 0 && paletteColorIndex < colors.size() ? colors.get(paletteColorIndex).intValue() : 0;
    }

    public final ProductInfo getProductInfo() {
        return productInfo;
    }

    public final SkuInfo getSkuInfo() {
        return skuInfo;
    }

    /**
     * The resolved palette color, or 0 when the reference index did not fit the list.
     */
    public final int getColor() {
        return color;
    }
}
