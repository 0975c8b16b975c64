/*
 * Makes the given dialog state the active dialog in the history view model.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

internal class ShowActiveDialogReference(private val receiver: GenerationHistoryViewModel) : (GenerationDialogState) -> Unit {
    override fun invoke(dialogState: GenerationDialogState) {
        receiver.setActiveDialog(dialogState)
    }
}
