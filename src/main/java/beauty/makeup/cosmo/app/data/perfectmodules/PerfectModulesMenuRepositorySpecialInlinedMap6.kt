package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second sculpt stage: decodes Map5's strings as SculptMenuItem lists, not as general menu items.
 */
class PerfectModulesMenuRepositorySpecialInlinedMap6(
    upstream: PerfectModulesMenuRepositorySpecialInlinedMap5,
    val repository: PerfectModulesMenuRepository
) : Flow<List<SculptMenuItem>> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<List<SculptMenuItem>>) {
        upstream.collect(PerfectModulesMenuRepositorySpecialInlinedMap6Collector1(collector, repository))
    }
}
