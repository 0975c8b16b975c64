package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Second sculpt stage: decodes SculptMenuDefaultsFlow's strings as SculptMenuItem lists, not as
 * general menu items.
 */
class SculptMenuJsonFlow(
    upstream: SculptMenuDefaultsFlow,
    val repository: PerfectModulesMenuRepository
) : Flow<List<SculptMenuItem>> {
    val upstream: Flow<*> = upstream

    override suspend fun collect(collector: FlowCollector<List<SculptMenuItem>>) {
        upstream.collect(SculptMenuJsonCollector(collector, repository))
    }
}
