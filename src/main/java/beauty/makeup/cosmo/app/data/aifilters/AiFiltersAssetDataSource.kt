/*
 * Supplies the fallback string for AiCategoriesRepository.getFaceAgeCategories, which calls
 * loadDefaultConfig whenever no beauty filters config is stored.
 */
package beauty.makeup.cosmo.app.data.aifilters

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import dispatchers.IoDispatcher

@Singleton
class AiFiltersAssetDataSource @Inject constructor(
    val context: Context,
    val ioDispatcher: IoDispatcher
) {

    /** Reads the bundled beauty filters defaults JSON on the IO dispatcher. */
    suspend fun loadDefaultConfig(): String = withContext(ioDispatcher) {
        // Callers may invoke this from any dispatcher, because the read runs inside withContext.
        context.readAssetText("cosmo/beautyFiltersDefaults.json")
    }
}
