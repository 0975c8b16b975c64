package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.FlowCollector

class MakeupMenuDefaultsCollector(
    val downstream: FlowCollector<String>,
    val repository: PerfectModulesMenuRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null value is allowed here and falls through to the fallback. Anything that is not a
        // string throws.
        val menuJson = value as String?
        // Falls back to the bundled makeup menu when no remote value is present
        downstream.emit(menuJson ?: repository.makeupMenuDataSource.get())
    }
}
