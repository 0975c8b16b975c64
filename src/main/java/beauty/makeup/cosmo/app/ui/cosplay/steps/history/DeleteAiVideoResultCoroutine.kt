/*
 * Runs the AI video deletion on the view model's IO dispatcher and reports a failure to the user.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.components.SaveState
import kotlinx.coroutines.withContext

internal class DeleteAiVideoResultCoroutine(
    private val viewModel: GenerationHistoryViewModel,
    private val toastState: SaveState,
    private val deletedItemCorrId: String?,
) {
    suspend fun execute() {
        try {
            withContext(viewModel.ioDispatcher) {
                DeleteAiVideoResultInnerCoroutine(
                    viewModel = viewModel,
                    toastState = toastState,
                    deletedItemCorrId = deletedItemCorrId
                ).execute()
            }
        } catch (exception: Exception) {
            // On any exception the requested toast is replaced by SaveNoneState and the error is
            // logged; the inner step only shows its toast after its loop finishes, so a throw
            // stops that toast.
            viewModel.showActiveToast(SaveState.SaveNoneState)
            ErrorLogger.logThrowable(exception)
        }
    }
}
