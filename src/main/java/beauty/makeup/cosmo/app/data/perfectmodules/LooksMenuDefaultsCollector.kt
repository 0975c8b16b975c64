package beauty.makeup.cosmo.app.data.perfectmodules

import kotlinx.coroutines.flow.FlowCollector

class LooksMenuDefaultsCollector(
    val downstream: FlowCollector<String>,
    val repository: PerfectModulesMenuRepository
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The nullable cast lets a missing value through to the fallback. A non-string value
        // throws here.
        val menuJson = value as String?
        // Falls back to the bundled looks menu when no remote value is present
        downstream.emit(menuJson ?: repository.looksMenuDataSource.get())
    }
}
