package beauty.makeup.cosmo.app.data.aifilters

import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

/**
 * Single shared instance that gathers the asset data sources, the local store and the shared Json
 * instance.
 */
@Singleton
class FiltersRepository2 @Inject constructor(
    val applicationScope: CoroutineScope,
    val hairColorFiltersAssetDataSource: HairColorFiltersAssetDataSource,
    val cartoonFiltersAssetDataSource: CartoonFiltersAssetDataSource,
    val hairFiltersAssetDataSource: HairFiltersAssetDataSource,
    val aiFiltersAssetDataSource: AiFiltersAssetDataSource,
    val localDataSource: FirebaseLocalDataSource,
    val json: Json
)
