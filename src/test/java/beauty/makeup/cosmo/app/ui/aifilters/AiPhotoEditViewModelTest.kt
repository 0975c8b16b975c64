package beauty.makeup.cosmo.app.ui.aifilters

import aiserver.LocalAiServer
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.result.Success
import beauty.makeup.cosmo.app.ActivityComponentImpl2
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.CosmoStartRunner
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.ViewModelFactory
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.photoprocess.AppliedFilter
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.google.gson.Gson
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The hair filters screen's job in the started app: the stored photo is analysed on the AI server
 * stand-in, a filter of the hair catalogue is picked and applied, and the result goes back to the
 * stored photo.
 */
@RunWith(CosmoStartRunner::class)
@Config(application = CosmoApplication::class)
class AiPhotoEditViewModelTest {

    companion object {
        private lateinit var ai: LocalAiServer

        // The start's stand-ins, with the AI one replaced by a server of this test's own.
        @BeforeClass
        @JvmStatic
        fun startServers() {
            CosmoJourney.startServers()
            ai = LocalAiServer.start()
            System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, ai.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            CosmoJourney.stopServers()
            ai.close()
        }
    }

    @Test
    fun pickedFilterIsAppliedToThePhoto() {
        val app = ApplicationProvider.getApplicationContext<CosmoApplication>()
        val component = app.generatedComponent() as DaggerAppComponent
        val store = component.photoProcessLocalDataSourceProvider.get()
        // A PNG header is enough for the server to read the photo's size.
        val photo = File(app.cacheDir, "face.png").apply {
            writeBytes(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10,
                0, 0, 0, 13, 'I'.code.toByte(), 'H'.code.toByte(), 'D'.code.toByte(), 'R'.code.toByte(),
                0, 0, 0, 64, 0, 0, 0, 48, 8, 2, 0, 0, 0))
        }
        runBlocking {
            // The hair catalogue as the remote config sync stores it (the bundled defaults hold none).
            component.firebaseLocalDataSourceProvider.get().setHairFilters(
                """[{"id":"curly","name":"Curly","maleFilters":null,"femaleFilters":[{"id":"c1","name":"C1","access":"free","icon":"c1.png"}]}]"""
            )
            store.updateData { ProcessingPhoto(originalImage = Uri.fromFile(photo), source = ProcessingPhoto.Source.CustomGallery, sampledImage = photo) }
            // The server's catalogue at the filters URL is the app's own hair catalogue.
            ai.filtersCatalogue = Gson().toJson(
                component.photoProcessRepositoryProvider.get().fetchCategoriesForModule(AppModule.SUPER_EDITOR, SeModule.HAIR)
            )
        }

        val viewModel = ViewModelFactory(component, ActivityComponentImpl2(component), SavedStateHandle(mapOf("seModule" to SeModule.HAIR.id)))
            .aiPhotoEditProvider.get()
        idleUntil { viewModel.uiState.value.state == AiPhotoEditUiState.ProcessState.EditState }
        val filter = viewModel.uiState.value.categories.single().filters.single()
        viewModel.onFilterSelect(filter, null)
        idleUntil { viewModel.uiState.value.appliedFilter is Success }

        val applied = (viewModel.uiState.value.appliedFilter as Success<AppliedFilter>).value
        assertEquals("c1", applied.variantId)
        assertArrayEquals(photo.readBytes(), URL(applied.imageUrl).readBytes())
        idleUntil { runBlocking { store.data.first() }.appliedFilters == listOf(applied) }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
