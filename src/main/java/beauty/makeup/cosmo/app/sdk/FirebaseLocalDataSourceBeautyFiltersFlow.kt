/*
 * Turns a Preferences flow into a flow of the beauty-filters string; each collect call starts a
 * fresh upstream collection through a new mapping collector.
 */
package beauty.makeup.cosmo.app.sdk

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FirebaseLocalDataSourceBeautyFiltersFlow(
  private val upstream: Flow<Preferences>,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) =
    upstream.collect(FirebaseLocalDataSourceBeautyFiltersCollector(collector))
}
