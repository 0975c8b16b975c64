/*
 * Supplies the bundled all_paths_config.json text as a Hilt singleton. It reads the file through
 * readAssetText with the application context, switching to the injected IO dispatcher so callers
 * can suspend from any thread.
 */
package beauty.makeup.cosmo.app.data.cosplay

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import dagger.hilt.android.qualifiers.ApplicationContext
import dispatchers.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

@Singleton
class AllPathsConfigDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    val ioDispatcher: IoDispatcher,
) {
    suspend fun get() = withContext(ioDispatcher) {
        context.readAssetText("all_paths_config.json")
    }
}
