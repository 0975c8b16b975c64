/*
 * Reads the bundled remote config defaults JSON from app assets as text, switching to the injected
 * dispatcher so suspending callers stay off their own thread.
 */
package beauty.makeup.cosmo.app.data.proitems

import android.content.Context
import beauty.makeup.cosmo.app.utils.ext.readAssetText
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Singleton
class ProItemsAssetDataSource @Inject constructor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * ProItemsRepository decodes this text whenever the stored remote config JSON is null.
     */
    suspend fun readRemoteConfigDefaults(): String = withContext(ioDispatcher) {
        context.readAssetText("remoteConfigDefaults.json")
    }
}
