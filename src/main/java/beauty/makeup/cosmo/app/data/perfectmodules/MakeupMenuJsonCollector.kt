package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class MakeupMenuJsonCollector(
    val downstream: FlowCollector<List<PerfectModulesMenuItem>>,
    val repository: PerfectModulesMenuRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // MakeupMenuDefaultsFlow never emits null, so this cast does not fail. Invalid JSON throws
        // from decodeFromString and stops collection.
        val menuJson = value as String
        val json = repository.json
        val items = json.decodeFromString(ListSerializer(PerfectModulesMenuItem.serializer()), menuJson)
        downstream.emit(items)
    }
}
