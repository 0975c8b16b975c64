package beauty.makeup.cosmo.app.data.share

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream JSON string, or the bundled defaults asset when the upstream value is null,
 * for [DiscoverJsonFlow].
 *
 * @see DiscoverJsonFlow
 */
internal class DiscoverDefaultsFlow(
    private val upstream: Flow<String?>,
    private val repository: DiscoverMoreRepository,
) : Flow<String> {
    /**
     * Each collect wraps a new collector around the upstream, so a bundled-defaults read happens
     * for every null that arrives.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(DiscoverDefaultsCollector(collector, repository))
    }
}
