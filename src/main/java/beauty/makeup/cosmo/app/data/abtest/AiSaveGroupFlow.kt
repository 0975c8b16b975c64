/*
 * Turns the DataStore preferences flow into a Flow of AiSaveTestGroup by giving each collection
 * its own AiSaveGroupCollector.
 */
package beauty.makeup.cosmo.app.data.abtest

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AiSaveGroupFlow(
    private val source: Flow<Preferences>,
) : Flow<AiSaveTestGroup> {
    override suspend fun collect(collector: FlowCollector<AiSaveTestGroup>) {
        source.collect(AiSaveGroupCollector(collector))
    }
}
