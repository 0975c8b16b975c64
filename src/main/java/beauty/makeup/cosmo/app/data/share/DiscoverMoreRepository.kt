package beauty.makeup.cosmo.app.data.share

import android.content.Context
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

/**
 * Singleton, so every consumer shares one instance along with its injected scope, data sources and
 * Json.
 */
@Singleton
class DiscoverMoreRepository @Inject constructor(
    private val applicationScope: CoroutineScope,
    internal val discoverMoreAssetDataSource: DiscoverMoreAssetDataSource,
    private val localDataSource: FirebaseLocalDataSource,
    internal val context: Context,
    internal val json: Json,
) {

    /**
     * The share screen's discover content: the payload stored from remote config, or the bundled
     * defaults while none is stored, decoded and with its texts localized.
     */
    fun getDiscoverContent(): Flow<DiscoverContent> =
        DiscoverSuggestionsFlow(
            DiscoverJsonFlow(DiscoverDefaultsFlow(localDataSource.discoverContentFlow, this), this),
            this
        )
}
