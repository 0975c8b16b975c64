/*
 * First looks stage: takes each value from the looks menu items flow and passes it on as a string,
 * using the repository's bundled looks menu when the value is null.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import beauty.makeup.cosmo.app.sdk.LooksMenuItemsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LooksMenuDefaultsFlow(
    upstream: LooksMenuItemsFlow,
    val repository: PerfectModulesMenuRepository
) : Flow<String> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call wraps the given collector in its own LooksMenuDefaultsCollector.
        upstream.collect(LooksMenuDefaultsCollector(collector, repository))
    }
}
