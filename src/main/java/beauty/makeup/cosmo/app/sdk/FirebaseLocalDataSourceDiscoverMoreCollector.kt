/*
 * Maps each DataStore Preferences snapshot to the stored discover-more content string, forwarding
 * null downstream whenever that key is absent.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class FirebaseLocalDataSourceDiscoverMoreCollector(
  private val downstream: FlowCollector<String?>,
) : FlowCollector<Preferences> {
  override suspend fun emit(value: Preferences) = downstream.emit(value[PreferencesStore.discoverMoreContentKey])
}
