/*
 * Callback that clears the active dialog first, then hands control to the caller's new-photo
 * lambda.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

internal class ColorAnalysisNewPhotoAction(
    private val viewModel: ColorAnalysisViewModel,
    private val onNewPhoto: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissActiveDialog()
        onNewPhoto.invoke()
    }
}
