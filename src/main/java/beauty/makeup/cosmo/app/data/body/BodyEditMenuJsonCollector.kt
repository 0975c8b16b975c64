/*
 * Decodes each JSON string into a List<BodyEditMenuItem> with the repository's Json and passes the
 * list downstream.
 */
package beauty.makeup.cosmo.app.data.body

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class BodyEditMenuJsonCollector(
    val collector: FlowCollector<List<BodyEditMenuItem>>,
    val repository: BodyEditMenuRepository
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON makes decodeFromString throw, and the exception propagates and ends the
        // collection.
        collector.emit(
            value = repository.json.decodeFromString(
                ListSerializer(BodyEditMenuItem.serializer()),
                value
            )
        )
    }
}
