/*
 * Logs the failure and emits an empty list, so collectors see no results instead of an error.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.core.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<Any?>>.fetchResultsError(e: Throwable){
    ErrorLogger.logThrowable(e)
    emit(emptyList())
}
