/*
 * First sculpt stage: takes each value from the sculpt menu items flow and passes it on as a
 * string, using the repository's bundled sculpt menu when the value is null.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import beauty.makeup.cosmo.app.sdk.SculptMenuItemsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SculptMenuDefaultsFlow(
    upstream: SculptMenuItemsFlow,
    val repository: PerfectModulesMenuRepository
) : Flow<String> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call wraps the given collector in its own SculptMenuDefaultsCollector.
        upstream.collect(SculptMenuDefaultsCollector(collector, repository))
    }
}
