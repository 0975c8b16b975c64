package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.FlowCollector

class SculptMenuDefaultsCollector(
    val downstream: FlowCollector<String>,
    val repository: PerfectModulesMenuRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null is tolerated so the fallback can apply. Only a value of another type throws.
        val menuJson = value as String?
        // Falls back to the bundled sculpt menu when no remote value is present
        downstream.emit(menuJson ?: repository.sculptMenuDataSource.get())
    }
}
