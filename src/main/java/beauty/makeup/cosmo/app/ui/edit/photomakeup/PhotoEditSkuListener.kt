/*
 * Adapts palette callbacks onto the view model: a chosen SKU and its request source are forwarded
 * unchanged.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import com.renvivel.perfectlib.SkuInfo
import palette.PaletteListener

class PhotoEditSkuListener(val viewModel: PhotoEditViewModel) : PaletteListener {
    override fun onSkuSelected(skuInfo: SkuInfo, applyRequestSource: String?) {
        viewModel.onSkuChange(skuInfo, applyRequestSource)
    }

    /**
     * Dismissing the palette clears the applied effect.
     */
    override fun onDismiss() {
        viewModel.onEffectClear()
    }
}
