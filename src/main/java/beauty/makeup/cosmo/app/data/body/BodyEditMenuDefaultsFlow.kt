/*
 * Adapts a Flow<String?> into a cold Flow<String>: each collect starts a fresh collection of
 * source and routes values through BodyEditMenuDefaultsCollector, so nulls become the bundled
 * defaults.
 */
package beauty.makeup.cosmo.app.data.body

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BodyEditMenuDefaultsFlow(
    val source: Flow<String?>,
    val repository: BodyEditMenuRepository
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            collector = BodyEditMenuDefaultsCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
