package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second makeup stage: turns every string from MakeupMenuDefaultsFlow into a decoded list of menu
 * items.
 */
class MakeupMenuJsonFlow(
    upstream: MakeupMenuDefaultsFlow,
    val repository: PerfectModulesMenuRepository
) : Flow<List<PerfectModulesMenuItem>> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<List<PerfectModulesMenuItem>>) {
        upstream.collect(MakeupMenuJsonCollector(collector, repository))
    }
}
