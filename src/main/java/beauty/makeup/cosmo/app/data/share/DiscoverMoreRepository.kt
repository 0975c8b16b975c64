package beauty.makeup.cosmo.app.data.share

import android.content.Context
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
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

}
