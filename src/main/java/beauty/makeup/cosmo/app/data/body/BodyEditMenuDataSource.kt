/*
 * Holds the context and IO dispatcher that BodyEditMenuDefaultConfigLoader and
 * BodyEditMenuDefaultsCollector use to read the body edit defaults.
 */
package beauty.makeup.cosmo.app.data.body

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import dispatchers.IoDispatcher

@Singleton
class BodyEditMenuDataSource @Inject constructor(
    val context: Context,
    val ioDispatcher: IoDispatcher
)
