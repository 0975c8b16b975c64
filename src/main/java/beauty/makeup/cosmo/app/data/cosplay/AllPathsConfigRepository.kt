/*
 * Produces the cosplay configuration on the IO dispatcher. It prefers the latest cached remote
 * JSON from the local Firebase store and otherwise uses the bundled asset from
 * AllPathsConfigDataSource. The chosen text is parsed into CosplayData with a private Gson.
 */
package beauty.makeup.cosmo.app.data.cosplay

import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import com.google.gson.Gson
import cosplay.ai.talnerix.common.data.model.remoteconfig.CosplayData
import dispatchers.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

@Singleton
class AllPathsConfigRepository @Inject constructor(
    private val ioDispatcher: IoDispatcher,
    private val allPathsConfigDataSource: AllPathsConfigDataSource,
    private val localDataSource: FirebaseLocalDataSource,
) {
    private val gson: Gson = Gson()
    /**
     * first() suspends until the cached flow emits once and then takes only that value.
     */
    suspend fun getAllPathsConfig(): CosplayData {
        return withContext(ioDispatcher) {
            // The cached remote config wins; otherwise the bundled asset is read.
            val json = localDataSource.allPathsConfigFlow.first() ?: allPathsConfigDataSource.get()
            // Gson fills CosplayData by reflection, so JSON keys with no matching field are
            // ignored.
            gson.fromJson(json, CosplayData::class.java)
        }
    }

}
