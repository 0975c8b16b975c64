package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class SculptMenuJsonCollector(
    val downstream: FlowCollector<List<SculptMenuItem>>,
    val repository: PerfectModulesMenuRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // SculptMenuDefaultsFlow always emits a string, so this cast holds. A parse failure throws
        // and propagates to this flow's collector.
        val menuJson = value as String
        val json = repository.json
        val items = json.decodeFromString(ListSerializer(SculptMenuItem.serializer()), menuJson)
        downstream.emit(items)
    }
}
