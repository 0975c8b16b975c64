/*
 * Exposes four flows of AI filter categories, all built the same way from a stored JSON string in
 * FirebaseLocalDataSource: a null string is replaced by bundled defaults, then the string is
 * decoded into an AiCategory list. Hair, hair color and cartoon defaults come from their loaders,
 * run inside withContext on the matching data source's IO dispatcher. Face age defaults come from
 * AiFiltersAssetDataSource, which switches dispatcher itself. The flows are cold and share only
 * the injected Json instance.
 */
package beauty.makeup.cosmo.app.data.aifilters

import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

@Singleton
class AiCategoriesRepository @Inject constructor(
    val applicationScope: CoroutineScope,
    val hairColorFiltersAssetDataSource: HairColorFiltersAssetDataSource,
    val cartoonFiltersAssetDataSource: CartoonFiltersAssetDataSource,
    val hairFiltersAssetDataSource: HairFiltersAssetDataSource,
    val aiFiltersAssetDataSource: AiFiltersAssetDataSource,
    val localDataSource: FirebaseLocalDataSource,
    val json: Json
) {

    /**
     * Each flow reads the remote-config JSON stored for its module and falls back to the bundled
     * defaults while nothing is stored.
     */
    fun getHairCategories(): Flow<List<AiCategory>> =
        localDataSource.hairFiltersFlow.map { strJson ->
            strJson ?: withContext(hairFiltersAssetDataSource.ioDispatcher) {
                // A new loader is built for each null emission, so the defaults are read again
                // every time nothing is stored.
                HairFiltersDefaultConfigLoader(hairFiltersAssetDataSource)()
            }
        }.map { decode(it) }

    fun getHairColorCategories(): Flow<List<AiCategory>> =
        localDataSource.hairColorFiltersFlow.map { strJson ->
            strJson ?: withContext(hairColorFiltersAssetDataSource.ioDispatcher) {
                HairColorFiltersDefaultConfigLoader(hairColorFiltersAssetDataSource)()
            }
        }.map { decode(it) }

    fun getCartoonCategories(): Flow<List<AiCategory>> =
        localDataSource.cartoonFilterFlow.map { strJson ->
            strJson ?: withContext(cartoonFiltersAssetDataSource.ioDispatcher) {
                CartoonFiltersDefaultConfigLoader(cartoonFiltersAssetDataSource)()
            }
        }.map { decode(it) }

    /** The face age categories are the beauty filters of the remote config. */
    fun getFaceAgeCategories(): Flow<List<AiCategory>> =
        localDataSource.beautyFiltersFlow.map { strJson ->
            strJson ?: aiFiltersAssetDataSource.loadDefaultConfig()
        }.map { decode(it) }

    /**
     * A null string yields an empty list; malformed JSON makes decodeFromString throw, which ends
     * the flow for its collector.
     */
    private fun decode(strJson: String?): List<AiCategory> =
        strJson?.let { json.decodeFromString<List<AiCategory>>(it) } ?: emptyList()
}
