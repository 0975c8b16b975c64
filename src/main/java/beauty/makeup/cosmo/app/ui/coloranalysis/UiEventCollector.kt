/*
 * Turns each color analysis navigation event into a UI action. An unknown error shows a short
 * toast and then dismisses the screen through the caller's callback. A paywall event navigates to
 * a route built from the event's fields. The dismiss lambda is read from State on each error, so
 * the latest one runs.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallRoute
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val context: Context,
    private val navController: CosmoNavController,
    private val currentOnDismissClick: State<() -> Unit>
) : FlowCollector<ColorAnalysisNavigationEvent> {
    override suspend fun emit(value: ColorAnalysisNavigationEvent) {
        when (value) {
            ColorAnalysisNavigationEvent.UnknownError -> {
                // The toast uses the context held here and comes before the dismiss call, so it is
                // already queued when the screen closes.
                Toast.makeText(
                    context,
                    R.string.unknown_error,
                    Toast.LENGTH_SHORT
                ).show()
                currentOnDismissClick.value.invoke()
            }
            is ColorAnalysisNavigationEvent.NavigateToPaywall -> {
                // Source, type, app module and color analysis type pass unchanged from the event
                // into the paywall route.
                navController.navigateSingleTop(
                    route = PaywallRoute.buildRoute(
                        source = value.source,
                        type = value.type,
                        appModule = value.appModule,
                        colorAnalysisType = value.colorAnalysisType
                    )
                )
            }
        }
    }
}
