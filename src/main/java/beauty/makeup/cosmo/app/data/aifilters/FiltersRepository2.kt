package beauty.makeup.cosmo.app.data.aifilters

import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Single shared instance that gathers the asset data sources, the local store and the shared Json
 * instance. Each module's categories come from the remote config copy in the local store, or from
 * the bundled defaults while none is stored.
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
) {
    fun getHairCategories(): Flow<List<AiCategory>> =
        categories(localDataSource.hairFiltersFlow) {
            withContext(hairFiltersAssetDataSource.ioDispatcher) {
                HairFiltersAssetDataSourceGet2(hairFiltersAssetDataSource)()
            }
        }

    fun getHairColorCategories(): Flow<List<AiCategory>> =
        categories(localDataSource.hairColorFiltersFlow) {
            withContext(hairColorFiltersAssetDataSource.ioDispatcher) {
                HairColorFiltersAssetDataSourceGet2(hairColorFiltersAssetDataSource)()
            }
        }

    fun getCartoonCategories(): Flow<List<AiCategory>> =
        categories(localDataSource.cartoonFilterFlow) {
            withContext(cartoonFiltersAssetDataSource.ioDispatcher) {
                CartoonFiltersAssetDataSourceGet2(cartoonFiltersAssetDataSource)()
            }
        }

    /** The face age filters are the remote config's beautyFilters. */
    fun getFaceAgeCategories(): Flow<List<AiCategory>> =
        categories(localDataSource.beautyFiltersFlow) {
            withContext(aiFiltersAssetDataSource.ioDispatcher) {
                aiFiltersAssetDataSource.context.readAssetText("cosmo/beautyFiltersDefaults.json")
            }
        }

    // A malformed stored string makes decodeFromString throw, and the exception leaves the flow.
    private fun categories(
        stored: Flow<String?>,
        defaults: suspend () -> String?
    ): Flow<List<AiCategory>> = stored.map { storedJson ->
        val categoriesJson = storedJson ?: defaults()
        if (categoriesJson == null) emptyList() else json.decodeFromString<List<AiCategory>>(categoriesJson)
    }
}
