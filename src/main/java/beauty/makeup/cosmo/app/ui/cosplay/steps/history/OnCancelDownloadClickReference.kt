package beauty.makeup.cosmo.app.ui.cosplay.steps.history

private class OnCancelDownloadClickReference(private val receiver: GenerationHistoryViewModel) : () -> Unit {
    override fun invoke() {
        // downloadJob may be null when nothing is downloading; the dialog still closes.
        receiver.downloadJob?.cancel()
        receiver.showActiveDialog(DialogState.None)
    }
}
