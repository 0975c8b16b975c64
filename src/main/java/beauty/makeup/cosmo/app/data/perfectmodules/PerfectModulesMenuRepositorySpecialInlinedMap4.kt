package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second makeup stage: turns every string from Map3 into a decoded list of menu items.
 */
class PerfectModulesMenuRepositorySpecialInlinedMap4(
    upstream: PerfectModulesMenuRepositorySpecialInlinedMap3,
    val repository: PerfectModulesMenuRepository
) : Flow<List<PerfectModulesMenuItem>> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<List<PerfectModulesMenuItem>>) {
        upstream.collect(PerfectModulesMenuRepositorySpecialInlinedMap4Collector1(collector, repository))
    }
}
