/*
 * Singleton that holds the injected Android context and IO dispatcher as internal fields, so code
 * in the same module can reach them.
 */
package beauty.makeup.cosmo.app.data.share

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import dispatchers.IoDispatcher

@Singleton
class DiscoverMoreAssetDataSource @Inject constructor(
    internal val context: Context,
    internal val ioDispatcher: IoDispatcher,
) {
}
