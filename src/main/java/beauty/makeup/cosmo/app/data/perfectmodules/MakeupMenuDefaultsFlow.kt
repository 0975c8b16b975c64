/*
 * First makeup stage: takes each value from the makeup menu items flow and passes it on as a
 * string, using the repository's bundled makeup menu when the value is null.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import beauty.makeup.cosmo.app.sdk.MakeupMenuItemsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MakeupMenuDefaultsFlow(
    upstream: MakeupMenuItemsFlow,
    val repository: PerfectModulesMenuRepository
) : Flow<String> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<String>) {
        // Every collect call wraps the given collector in its own MakeupMenuDefaultsCollector.
        upstream.collect(MakeupMenuDefaultsCollector(collector, repository))
    }
}
