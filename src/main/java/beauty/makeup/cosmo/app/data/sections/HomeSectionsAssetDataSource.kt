/*
 * Reads the bundled home sections defaults from the app's assets as raw JSON text, on the injected
 * dispatcher so callers never block their own thread.
 */
package beauty.makeup.cosmo.app.data.sections

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class HomeSectionsAssetDataSource @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    suspend fun get(): String = withContext(ioDispatcher) {
        context.readAssetText("homeSectionsConfigDefaults.json")
    }
}
