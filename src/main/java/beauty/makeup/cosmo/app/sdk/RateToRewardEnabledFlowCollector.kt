/*
 * Emits the isRateToRewardEnableKey flag of each received Preferences downstream, or false when
 * the key is unset; a value that is not Preferences fails the cast.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class RateToRewardEnabledFlowCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesStore.isRateToRewardEnableKey] ?: false)
    }
}
