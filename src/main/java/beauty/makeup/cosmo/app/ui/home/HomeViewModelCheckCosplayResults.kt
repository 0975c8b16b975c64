/*
 * Takes the current snapshot of stored cosplay results on the IO dispatcher and picks out each one
 * still lacking result UI data. For each of these it records a creation analytics event and
 * launches a result check. The upload route selects the type label passed to checkResult, with
 * cosplay as the default. Failures while reading are logged and swallowed.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun HomeViewModel.checkCosplayResults() {
    try {
        withContext(ioDispatcher) {
            cosplayResultRepository
                .observeCosplayResults()
                .first()
                .filter { it.resultUiData == null }
                .forEach {
                    AnalyticsHelper.fillCosplayCreationEvent(creationEventProvider, it)

                    // Each check runs in its own coroutine, so this function returns without
                    // waiting, and their failures bypass the surrounding catch.
                    viewModelScope.launch {
                        checkResult(
                            it,
                            "beauty.makeup.cosmo.app",
                            when (it.uploadArgument.route) {
                                "galbeRioRoop" -> "face-swap-image"
                                "wellaRia" -> "ai-mix"
                                else -> "cosplay"
                            }
                        )
                    }
                }
        }
    } catch (e: Exception) {
        ErrorLogger.logThrowable(e)
    }
}
