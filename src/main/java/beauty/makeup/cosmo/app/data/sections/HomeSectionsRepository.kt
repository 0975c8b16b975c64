/*
 * Provides the home sections config as a shared flow: stored JSON from FirebaseLocalDataSource, or
 * the bundled asset text whenever that emits null, decoded into HomeSectionsConfig.
 */
package beauty.makeup.cosmo.app.data.sections

import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import model.HomeSectionsConfig
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.json.Json

@Singleton
class HomeSectionsRepository @Inject constructor(
    private val applicationScope: CoroutineScope,
    private val homeSectionsAssetDataSource: HomeSectionsAssetDataSource,
    private val localDataSource: FirebaseLocalDataSource,
    private val json: Json,
) {
    fun observeSections(): SharedFlow<HomeSectionsConfig> {
        // Falls back to the bundled defaults when no remote config is stored
        return localDataSource.observeSectionsJson()
            .map { it ?: homeSectionsAssetDataSource.get() }
            .map { json.decodeFromString<HomeSectionsConfig>(it) }
            .shareIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
            )
    }
}
