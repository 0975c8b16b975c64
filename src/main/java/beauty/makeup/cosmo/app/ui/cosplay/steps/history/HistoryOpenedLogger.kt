/*
 * A suspending effect that logs the historyOpened analytics event each time it is run.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.analytics.Analytics
import kotlinx.coroutines.CoroutineScope

internal class HistoryOpenedLogger(private val analytics: Analytics) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        analytics.logEvent("historyOpened")
    }
}
