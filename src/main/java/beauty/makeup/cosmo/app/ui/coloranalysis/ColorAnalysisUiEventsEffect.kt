/*
 * Suspending effect that collects color analysis navigation events and hands each one to a single
 * UiEventCollector.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.content.Context
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import kotlinx.coroutines.flow.SharedFlow

internal class ColorAnalysisUiEventsEffect(
    private val uiEvents: SharedFlow<ColorAnalysisNavigationEvent>,
    private val context: Context,
    private val navController: CosmoNavController,
    private val currentOnDismissClick: State<() -> Unit>
) {
    suspend fun run() {
        // A SharedFlow's collect never completes normally, so run returns only when its coroutine
        // is cancelled.
        uiEvents.collect(
            UiEventCollector(
                context,
                navController,
                currentOnDismissClick
            )
        )
    }
}
