/*
 * Cancels the view model's current download job, if one exists, then closes the generation dialog.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import beauty.makeup.cosmo.app.ui.cosplay.steps.history.GenerationDialogState

class ResultListCancelDownloadAction(private val viewModel: ResultListViewModel) : () -> Unit {
    override operator fun invoke() {
        viewModel.loadJob?.cancel()
        viewModel.setSelection(GenerationDialogState.None)
    }
}
