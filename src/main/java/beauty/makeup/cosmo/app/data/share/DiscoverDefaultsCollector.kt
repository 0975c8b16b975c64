/*
 * Forwards each upstream JSON string downstream, substituting the bundled defaults asset whenever
 * the value is null; DiscoverDefaultsFlow wraps each of its collectors in one.
 */
package beauty.makeup.cosmo.app.data.share

import beauty.makeup.cosmo.app.utils.ext.readAssetText
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class DiscoverDefaultsCollector(
    private val collector: FlowCollector<String>,
    private val repository: DiscoverMoreRepository,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val resolved = value ?: run {
            val ds = repository.discoverMoreAssetDataSource
            // The asset is read again on every null value, on the data source's IO dispatcher.
            withContext(ds.ioDispatcher) {
                ds.context.readAssetText("cosmo/discoverMoreDefaults.json")
            }
        }
        collector.emit(resolved)
    }
}
