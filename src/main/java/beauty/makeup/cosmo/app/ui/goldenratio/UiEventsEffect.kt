/*
 * Collects one-off screen events and turns them into UI reactions. An unknown error shows a short
 * toast and then invokes the current dismiss callback. A paywall event builds a paywall route from
 * its source, type and module and navigates there single-top.
 */
package beauty.makeup.cosmo.app.ui.goldenratio

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import kotlinx.coroutines.flow.SharedFlow

internal class UiEventsEffect(
    private val uiEvents: SharedFlow<GoldenRatioEvent>,
    private val context: Context,
    private val navController: CosmoNavController,
    private val onDismissClick: State<() -> Unit>
) {
    suspend fun run() {
        // A SharedFlow never completes, so run only ends when its coroutine is cancelled.
        uiEvents.collect { event ->
            when (event) {
                GoldenRatioEvent.UnknownError -> {
                    Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show()
                    onDismissClick.value.invoke()
                }

                is GoldenRatioEvent.NavigateToPaywall -> {
                    val route = PaywallRoute.buildRoute(
                        source = event.source,
                        type = event.type,
                        appModule = event.appModule
                    )
                    navController.navigateSingleTop(route)
                }

                else -> Unit
            }
        }
    }
}
