package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second looks stage: decodes each string from Map1 into menu items, one list per upstream value.
 */
class PerfectModulesMenuRepositorySpecialInlinedMap2(
    upstream: PerfectModulesMenuRepositorySpecialInlinedMap1,
    val repository: PerfectModulesMenuRepository
) : Flow<List<PerfectModulesMenuItem>> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<List<PerfectModulesMenuItem>>) {
        upstream.collect(PerfectModulesMenuRepositorySpecialInlinedMap2Collector1(collector, repository))
    }
}
