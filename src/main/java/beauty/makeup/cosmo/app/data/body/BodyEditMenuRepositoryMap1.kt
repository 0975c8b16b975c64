package beauty.makeup.cosmo.app.data.body

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Map step: each upstream value is turned into a non-null string and passed on in order, one at a
 * time.
 */
class BodyEditMenuRepositoryMap1(
    val source: Flow<String?>,
    val repository: BodyEditMenuRepository
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            collector = BodyEditMenuRepositoryMap1Collector(
                collector = collector,
                repository = repository
            )
        )
    }
}
