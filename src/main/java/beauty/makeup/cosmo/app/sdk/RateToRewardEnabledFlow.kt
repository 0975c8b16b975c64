/*
 * Maps each upstream Preferences snapshot to the flag under isRateToRewardEnableKey, defaulting to
 * false; each collect subscribes to upstream anew with a fresh collector.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RateToRewardEnabledFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RateToRewardEnabledFlowCollector(collector))
    }
}
