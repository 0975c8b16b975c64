/*
 * Opens the generation menu dialog for the tapped result by making it the active dialog.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import results.ResultItem

internal class OnMoreClickReference(private val receiver: GenerationHistoryViewModel) : (ResultItem) -> Unit {
    override fun invoke(result: ResultItem) {
        receiver.setActiveDialog(GenerationDialogState.GenerationMenu(result))
    }
}
