/*
 * Emits the allPathsConfigKey value of each received Preferences downstream, or null when unset; a
 * value that is not Preferences fails the cast.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AllPathsConfigFlowCollector<T>(private val collector: FlowCollector<String?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as Preferences)[PreferencesStore.allPathsConfigKey])
    }
}
