/*
 * Turns a preferences flow into a Boolean? flow by collecting the upstream through
 * CamShareMenuTooltipCollector, emitting again on every upstream emission.
 */
package beauty.makeup.cosmo.app.data.tooltip

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CamShareMenuTooltipFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(CamShareMenuTooltipCollector(collector))
    }
}
