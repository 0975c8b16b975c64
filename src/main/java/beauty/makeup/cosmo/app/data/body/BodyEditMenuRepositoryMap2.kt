package beauty.makeup.cosmo.app.data.body

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map step from JSON text to parsed menu items, one emission per upstream string.
 */
class BodyEditMenuRepositoryMap2(
    val source: Flow<String>,
    val repository: BodyEditMenuRepository
) : Flow<List<BodyEditMenuItem>> {
    override suspend fun collect(collector: FlowCollector<List<BodyEditMenuItem>>) {
        source.collect(
            collector = BodyEditMenuRepositoryMap2Collector(
                collector = collector,
                repository = repository
            )
        )
    }
}
