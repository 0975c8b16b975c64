/*
 * Logs the failure and emits true as the fallback value.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.core.logThrowable

import kotlinx.coroutines.flow.FlowCollector

 suspend fun FlowCollector<Boolean>.handleHistoryError(e: Throwable) {
    logThrowable(e)
    emit(true)
}
