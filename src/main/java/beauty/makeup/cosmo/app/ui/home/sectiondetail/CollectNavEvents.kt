/*
 * Forwards every navigation event to the controller; since a shared flow never completes, this
 * suspends until cancelled.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import kotlinx.coroutines.flow.SharedFlow

suspend fun collectNavEvents(
    uiEvents: SharedFlow<SectionDetailNavEvent>,
    navController: CosmoNavController,
) {
    uiEvents.collect(NavEventCollector(navController))
}
