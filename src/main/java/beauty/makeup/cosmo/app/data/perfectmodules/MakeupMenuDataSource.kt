/*
 * Supplies the default makeup menu as raw JSON text from cosmo/makeupDefaults.json, which the
 * repository decodes when the remote makeup string is null or blank.
 */
package beauty.makeup.cosmo.app.data.perfectmodules

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import dispatchers.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class MakeupMenuDataSource @Inject constructor(
    private val context: Context,
    private val ioDispatcher: IoDispatcher
) {

    /**
     * Runs readAssetText inside withContext(ioDispatcher) and returns the text unparsed.
     */
    suspend fun get(): String =
        withContext(ioDispatcher) { context.readAssetText("cosmo/makeupDefaults.json") }
}
