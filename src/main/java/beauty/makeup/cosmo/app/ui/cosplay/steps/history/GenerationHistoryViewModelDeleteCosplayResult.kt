/*
 * Runs the deletion of a cosplay result on ioDispatcher. Any exception is logged and the active
 * toast is reset to SaveNoneState instead of being passed to the caller.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.ui.components.SaveState
import kotlinx.coroutines.withContext

internal suspend fun GenerationHistoryViewModel.deleteCosplayResult(toastState: SaveState, deletedItemCorrId: String?) {
    try {
        withContext(ioDispatcher) {
            DeleteCosplayResultInnerCoroutine(this@deleteCosplayResult, toastState, deletedItemCorrId).execute()
        }
    } catch (e: Exception) {
        showActiveToast(SaveState.SaveNoneState)
        ErrorLogger.logThrowable(e)
    }
}
