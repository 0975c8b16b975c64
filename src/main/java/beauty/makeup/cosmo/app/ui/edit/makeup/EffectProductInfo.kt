/*
 * Pairs an SDK product with its palettes and patterns.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import beauty.makeup.cosmo.app.data.sdk.PaletteWithColors
import beauty.makeup.cosmo.app.data.sdk.PatternWithThumbnails

import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.SkuInfo

data class EffectProductInfo(
    val productInfo: ProductInfo,
    val palettes: List<PaletteWithColors>,
    val patterns: List<PatternWithThumbnails>
) {
    /**
     * Read once at construction and, being declared in the body, left out of equals and hashCode.
     */
    val skus: List<SkuInfo> = productInfo.skus
}
