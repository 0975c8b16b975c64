package beauty.makeup.cosmo.app.data.share

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Resolves localized titles and labels into the final [DiscoverContent].
 *
 * @see DiscoverSuggestionsCollector
 * @see DiscoverJsonFlow
 */
internal class DiscoverSuggestionsFlow(
    private val upstream: DiscoverJsonFlow,
    private val repository: DiscoverMoreRepository,
) : Flow<DiscoverContent> {
    /**
     * Localization runs after decoding, so it applies equally to upstream payloads and to the
     * bundled defaults.
     */
    override suspend fun collect(collector: FlowCollector<DiscoverContent>) {
        upstream.collect(DiscoverSuggestionsCollector(collector, repository))
    }
}
