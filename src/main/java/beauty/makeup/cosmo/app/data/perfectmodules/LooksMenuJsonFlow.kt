package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second looks stage: decodes each string from LooksMenuDefaultsFlow into menu items, one list
 * per upstream value.
 */
class LooksMenuJsonFlow(
    upstream: LooksMenuDefaultsFlow,
    val repository: PerfectModulesMenuRepository
) : Flow<List<PerfectModulesMenuItem>> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<List<PerfectModulesMenuItem>>) {
        upstream.collect(LooksMenuJsonCollector(collector, repository))
    }
}
