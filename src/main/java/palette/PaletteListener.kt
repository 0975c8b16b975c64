package palette

import com.renvivel.perfectlib.SkuInfo

/**
 * Told when a product of a makeup palette is chosen, with the palette or pattern it was chosen
 * from, and when the palette is dismissed.
 */
interface PaletteListener {
    fun onSkuSelected(skuInfo: SkuInfo, applyRequestSource: String?)

    fun onDismiss()
}
