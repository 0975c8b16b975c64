/*
 * Holds the context and IO dispatcher that AiCategoriesRepository uses to load cartoon filter
 * defaults.
 */
package beauty.makeup.cosmo.app.data.aifilters

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import dispatchers.IoDispatcher

@Singleton
class CartoonFiltersAssetDataSource @Inject constructor(
    val context: Context,
    val ioDispatcher: IoDispatcher
)
