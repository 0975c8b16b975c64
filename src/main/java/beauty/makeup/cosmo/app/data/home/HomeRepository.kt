/*
 * Serves home sections to observers and refreshes them from the network. Observers read a flow of
 * saved JSON, using the bundled asset when nothing is saved, and decode it into sections. A fetch
 * downloads fresh JSON, checks that it decodes, preloads its thumbnails and only then saves it.
 * Failed fetches are logged and swallowed, so the last saved content stays in use.
 */
package beauty.makeup.cosmo.app.data.home

import beauty.makeup.cosmo.app.core.logThrowable
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dispatchers.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import app.remote.HomeItemsSource
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeRepository @Inject constructor(
    val applicationScope: CoroutineScope,
    ioDispatcher: IoDispatcher,
    val homeAssetDataSource: HomeAssetDataSource,
    val localDataSource: FirebaseLocalDataSource,
    val homeItemsRepository: HomeItemsSource,
    val cosmoImageLoader: CosmoImageLoader,
    val json: Json
) {
    val ioDispatcher: CoroutineDispatcher = ioDispatcher

    /**
     * Eager sharing starts collecting at once in the application scope. The initial null means no
     * list has been decoded yet, not an empty home.
     */
    fun observeHomeSections(): StateFlow<List<Section>?> = localDataSource.homeItemsFlow
        // Nothing saved yet: fall back to the bundled defaults.
        .map { savedItems -> savedItems ?: homeAssetDataSource.get() }
        .map { jsonString -> json.decodeFromString<List<Section>>(jsonString) }
        .stateIn(applicationScope, SharingStarted.Eagerly, null)

    private fun preloadSectionImages(sections: List<Section>) {
        // Items without a thumbnail URL are skipped; every other URL is handed to the image
        // loader.
        sections.forEach { section -> section.items.forEach { item -> item.getThumbnailUrl()?.let(cosmoImageLoader::preloadImage) } }
    }

    /**
     * Fetches the home content for the interest picked from the queued events and the last screen
     * shown; with no interest picked, nothing is fetched.
     */
    suspend fun loadHomeContentFromInterestAndGender() {
        val interest = AnalyticsHelper.pickPriorityInterest(AnalyticsHelper.pendingInterests)
        // A null campaign sends the call down the category branch, which needs the non-null
        // interest picked here.
        interest?.let { fetchAndSaveHomeContent(null, it, AnalyticsHelper.lastScreenName.toString()) }
    }

    /**
     * With a campaign given, interest and gender are ignored and the generic endpoint is called.
     * Otherwise interest must be non-null, or the non-null assertion throws and the exception is
     * logged by the last catch.
     */
    suspend fun fetchAndSaveHomeContent(campaign: String? = null, interest: String? = null, gender: String? = null) {
        withContext(ioDispatcher) {
            try {
                // The category endpoint takes its base URL from the remote config key, fetched on
                // every call.
                val baseUrl = FirebaseRemoteConfig.getInstance().getString("home_base_url")
                val response = if (campaign != null) {
                    homeItemsRepository.getHomeItems()
                } else {
                    homeItemsRepository.getHomeItemsForCategory(baseUrl, interest!!, gender)
                }

                if (!response.isSuccessful)
                    throw HttpException(response)

                val json = response.body()?.string()

                if (json.isNullOrBlank())
                    throw IOException("Empty response body")

                try {
                    // Decoding before saving keeps JSON that does not parse as a section list out
                    // of storage. Stored text is decoded again by observeHomeSections.
                    preloadSectionImages(this@HomeRepository.json.decodeFromString(json))
                } catch (e: SerializationException) {
                    e.logThrowable()
                    // Rethrowing skips the save; the outer generic catch then logs it as well.
                    throw e
                }

                // The raw string is stored, the same form observeHomeSections decodes.
                localDataSource.setHomeItems(json)
            } catch (e: HttpException) {
                e.logThrowable()
            } catch (e: IOException) {
                e.logThrowable()
            } catch (e: Exception) {
                e.logThrowable()
            }
        }
    }
}
