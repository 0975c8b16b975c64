/*
 * Decodes each JSON string with the repository's Json instance and emits the resulting
 * DiscoverContent; a malformed payload throws from decodeFromString out of collect.
 */
package beauty.makeup.cosmo.app.data.share

import kotlinx.coroutines.flow.FlowCollector

internal class DiscoverJsonCollector(
    private val collector: FlowCollector<DiscoverContent>,
    private val repository: DiscoverMoreRepository,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(
            repository.json.decodeFromString(DiscoverContent.serializer(), value),
        )
    }
}
