package beauty.makeup.cosmo.app.data.abtest

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts Preferences emissions into AiSaveTestGroup values for the wrapped downstream collector.
 */
class AiSaveGroupCollector(
    private val downstream: FlowCollector<AiSaveTestGroup>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored value is not read; every update maps to GROUP_1
        downstream.emit(AiSaveTestGroup.GROUP_1)
    }
}
