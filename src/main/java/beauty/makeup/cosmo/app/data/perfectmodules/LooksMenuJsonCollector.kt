package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.builtins.ListSerializer

class LooksMenuJsonCollector(
    val downstream: FlowCollector<List<PerfectModulesMenuItem>>,
    val repository: PerfectModulesMenuRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This non-null cast holds because LooksMenuDefaultsFlow always emits a string. Malformed
        // JSON makes decodeFromString throw, and the exception reaches this flow's collector.
        val menuJson = value as String
        val json = repository.json
        val items = json.decodeFromString(ListSerializer(PerfectModulesMenuItem.serializer()), menuJson)
        downstream.emit(items)
    }
}
