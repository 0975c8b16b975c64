/*
 * Turns a Flow<String> into a cold Flow<List<BodyEditMenuItem>>: every collect collects source
 * again and decodes each string through BodyEditMenuJsonCollector, so each string in gives one
 * list out.
 */
package beauty.makeup.cosmo.app.data.body

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BodyEditMenuJsonFlow(
    val source: Flow<String>,
    val repository: BodyEditMenuRepository
) : Flow<List<BodyEditMenuItem>> {
    override suspend fun collect(collector: FlowCollector<List<BodyEditMenuItem>>) {
        source.collect(
            collector = BodyEditMenuJsonCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
