/*
 * Supplies the AI filter list as a shared flow: each string from beautyFiltersFlow, or
 * aiFiltersAssetDataSource.loadDefaultConfig() when that string is null, is decoded from JSON into
 * List<AiFilter>.
 */
package beauty.makeup.cosmo.app.data.aifilters

import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.json.Json
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class AiFiltersRepository @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val aiFiltersAssetDataSource: AiFiltersAssetDataSource,
    private val localDataSource: FirebaseLocalDataSource,
    private val json: Json,
) {

    /**
     * Each call builds a new flow that starts collecting at once in applicationScope; since
     * shareIn keeps no replay by default, late subscribers only see later emissions, and malformed
     * JSON throws from decodeFromString.
     */
    fun observeFilters(): SharedFlow<List<AiFilter>> {
        return localDataSource
            .beautyFiltersFlow
            .map { it ?: aiFiltersAssetDataSource.loadDefaultConfig() }
            .map { json.decodeFromString<List<AiFilter>>(it) }
            .shareIn(applicationScope, SharingStarted.Eagerly)
    }
}
