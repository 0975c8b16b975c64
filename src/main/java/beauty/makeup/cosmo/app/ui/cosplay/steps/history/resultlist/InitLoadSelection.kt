/*
 * Runs the correlated-result lookup on the IO dispatcher and logs any exception it raises instead
 * of rethrowing it.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import beauty.makeup.cosmo.app.core.ErrorLogger

import kotlinx.coroutines.withContext

internal suspend fun ResultListViewModel.initLoadSelection() {
    try {
        withContext(ioDispatcher) {
            selectCorrelatedResult()
        }
    } catch (e: Exception) {
        ErrorLogger.logException(e)
    }
}
