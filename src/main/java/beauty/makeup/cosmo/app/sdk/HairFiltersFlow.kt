/*
 * Maps each upstream Preferences snapshot to the string under hairFiltersKey; each collect
 * subscribes to upstream anew with a fresh collector.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HairFiltersFlow(private val upstream: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(HairFiltersFlowCollector(collector))
    }
}
