/*
 * Forwards a picked image to the view model's selectImage, as a function value the UI can pass.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import beauty.makeup.cosmo.app.data.media.MediaItem

internal class OnImageSelected(
    private val viewModel: SelectMediaViewModel,
) : (MediaItem.Image) -> Unit {
    override fun invoke(image: MediaItem.Image) {
        viewModel.selectImage(image)
    }
}
