/*
 * Forwards the looks menu items entry of each upstream preferences snapshot downstream, one value
 * per snapshot.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class LooksMenuItemsFlowCollector<T>(private val downstream: FlowCollector<String?>) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// Any upstream value that is not a Preferences fails this cast and ends collection with an
		// exception.
		val it: Preferences = value as Preferences
		downstream.emit(it[PreferencesStore.looksMenuItemsKey])
	}
}
