package beauty.makeup.cosmo.app.data.share

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [DiscoverDefaultsFlow] JSON payload to [DiscoverContent] via [DiscoverMoreRepository.json].
 *
 * @see DiscoverDefaultsFlow
 */
internal class DiscoverJsonFlow(
    private val upstream: DiscoverDefaultsFlow,
    private val repository: DiscoverMoreRepository,
) : Flow<DiscoverContent> {
    /**
     * Each collect decodes every payload afresh. A decode error in DiscoverJsonCollector escapes
     * collect and ends the flow.
     */
    override suspend fun collect(collector: FlowCollector<DiscoverContent>) {
        upstream.collect(DiscoverJsonCollector(collector, repository))
    }
}
