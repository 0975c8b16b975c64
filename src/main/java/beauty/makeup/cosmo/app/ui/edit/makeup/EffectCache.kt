/*
 * Bundles an optional product, SKU, pattern guid, palette guid and intensity, all null by default.
 */
package beauty.makeup.cosmo.app.ui.edit.makeup

import com.renvivel.perfectlib.SkuInfo

data class EffectCache(
    val product: EffectProductInfo? = null,
    val skuInfo: SkuInfo? = null,
    val patternGuid: String? = null,
    val paletteGuid: String? = null,
    val intensity: Int? = null,
)
