/*
 * Runs HomeRepository against a LocalContentServer. observeHomeSections first emits sections from
 * the defaults asset, led by EDIT_MODULE, and after fetchAndSaveHomeContent it emits the single
 * section served for the female makeup path. The server's base URL reaches the code through a
 * system property and Retrofit. The finally block clears that property, closes the server and
 * cancels the scope, so none of them carries into later tests.
 */
package beauty.makeup.cosmo.app.data.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.remote.ContentServer
import app.remote.HomeItemsRepository
import beauty.makeup.cosmo.app.data.serialization.JsonProvider
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.google.firebase.FirebaseApp
import contentserver.LocalContentServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.service.FileDownloadService
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class HomeRepositoryTest {

    @Test
    fun sectionsComeFromTheDefaultsAssetThenFromTheFetchedHomeItems() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        FirebaseApp.initializeApp(context)
        val server = LocalContentServer.start()
        // Set before the repository is built, so ContentServer's base URL points at the local
        // server.
        System.setProperty(ContentServer.BASE_URL_PROPERTY, server.baseUrl)
        // The path's gender and interest match the values passed to fetchAndSaveHomeContent below.
        // The body is one proBanner section with one item titled Pro.
        server.publish(
            "/cosmo/public/homepage/personalization/android/female/makeup.json",
            """[{"sectionId":"proBanner","layout":null,"items":[{"title":"Pro","message":"Try it"}]}]"""
        )
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val service = Retrofit.Builder().baseUrl(server.baseUrl + "/").build()
            .create(FileDownloadService::class.java)
        val repository = HomeRepository(
            scope, Dispatchers.IO, HomeAssetDataSource(context, Dispatchers.IO),
            FirebaseLocalDataSource(context), HomeItemsRepository(service),
            CosmoImageLoader(context), JsonProvider.provideJson()
        )
        try {
            val sections = repository.observeHomeSections()
            // first skips nulls, so this waits for the first real list; the 30 s timeout bounds
            // the wait.
            val defaults = withTimeout(30_000) { sections.first { it != null } }!!
            assertEquals(HomeSection.EDIT_MODULE.id, defaults.first().sectionId)

            repository.fetchAndSaveHomeContent(interest = "makeup", gender = "female")

            // Waits for a one-section list; the cast to ProBannerSection fails if a section of any
            // other type arrives.
            val fetched = withTimeout(30_000) { sections.first { it?.size == 1 } }!!
            assertEquals("Pro", (fetched.single() as Section.ProBannerSection).items.single().title)
        } finally {
            System.clearProperty(ContentServer.BASE_URL_PROPERTY)
            server.close()
            scope.cancel()
        }
    }
}
