/*
 * Loads one fixed asset file as an undecoded string, switching to the injected IO dispatcher for
 * the blocking read.
 */
package beauty.makeup.cosmo.app.data.supereditor

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import dispatchers.IoDispatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext

/**
 * Singleton scope gives all callers one shared instance.
 */
@Singleton
class SeMenuAssetDataSource @Inject constructor(
    private val context: Context,
    private val ioDispatcher: IoDispatcher,
) {

    /** Reads the bundled default menu items JSON on the IO dispatcher. */
    suspend fun get(): String = withContext(ioDispatcher) {
        context.readAssetText("cosmo/menuItemsDefaults.json")
    }
}
