package beauty.makeup.cosmo.app.ui.cosplay.steps.history

/**
 * Forwards any dialog state, including None, straight to the view model.
 */
private class ShowActiveDialogReference(private val receiver: GenerationHistoryViewModel) : (DialogState) -> Unit {
    override fun invoke(dialogState: DialogState) {
        receiver.showActiveDialog(dialogState)
    }
}
