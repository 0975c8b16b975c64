/*
 * Dismisses the active dialog first, then hands off to the onNewPhoto callback.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

internal class NewPhotoAction(
    private val viewModel: GoldenRatioViewModel,
    private val onNewPhoto: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissActiveDialog()
        onNewPhoto()
    }
}
