/*
 * Forwards each upstream String? to a downstream collector as a non-null String, putting the
 * bundled body edit defaults in place of null.
 */
package beauty.makeup.cosmo.app.data.body

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class BodyEditMenuDefaultsCollector(
    val collector: FlowCollector<String>,
    val repository: BodyEditMenuRepository
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Without a stored value, fall back to the bundled defaults asset.
        collector.emit(
            value = value ?: withContext(repository.bodyEditMenuDataSource.ioDispatcher) {
                BodyEditMenuDefaultConfigLoader(dataSource = repository.bodyEditMenuDataSource)()
            }
        )
    }
}
