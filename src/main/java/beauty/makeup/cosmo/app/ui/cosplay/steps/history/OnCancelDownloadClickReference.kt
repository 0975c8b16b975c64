package beauty.makeup.cosmo.app.ui.cosplay.steps.history

internal class OnCancelDownloadClickReference(private val receiver: GenerationHistoryViewModel) : () -> Unit {
    override fun invoke() {
        // job may be null when nothing is downloading; the dialog still closes.
        receiver.job?.cancel()
        receiver.setActiveDialog(GenerationDialogState.None)
    }
}
