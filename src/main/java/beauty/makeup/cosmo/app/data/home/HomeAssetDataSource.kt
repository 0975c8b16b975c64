/*
 * Supplies the bundled default home items as raw JSON text, read from a fixed asset path on the
 * injected IO dispatcher so the file read stays off the caller's thread.
 */
package beauty.makeup.cosmo.app.data.home

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import dagger.hilt.android.qualifiers.ApplicationContext
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeAssetDataSource @Inject constructor(
    @ApplicationContext val context: Context,
    ioDispatcher: IoDispatcher
) {
    val dispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Returns the asset's whole text undecoded; parsing into sections is left to the caller.
     */
    suspend fun get(): String = withContext(dispatcher) {
        context.readAssetText("cosmo/homeItemsDefaults.json")
    }
}
