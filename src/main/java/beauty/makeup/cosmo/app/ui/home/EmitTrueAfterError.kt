/*
 * Logs the throwable, then emits true downstream, so a failure still yields a true value.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.core.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.emitTrueAfterError(e: Throwable) {
    ErrorLogger.logThrowable(e)
    emit(true)
}
