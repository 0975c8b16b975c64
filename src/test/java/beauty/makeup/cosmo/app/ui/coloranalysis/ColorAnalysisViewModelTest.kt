/*
 * Builds ColorAnalysisViewModel by hand, with a DataStore-backed photo store and real helpers
 * sharing one IO scope, while the UnpaidPayBox rule is in force. Instead of running the image
 * analysis, the test feeds analysis states in directly. A ready state for a "pro" item must set
 * hasShownPaywall and keep the face path. A no-face error fed in afterwards must become the active
 * dialog. The scope is cancelled after each test, so the store and the repository stop their work.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoSerializer
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.ShareManager
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class ColorAnalysisViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others on the shared
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        // Cancelling the scope ends the DataStore and UserRepository coroutines started on it, so
        // none outlive the test.
        scope.cancel()
    }

    @Test
    fun nonProUserMeetsThePaywallInsteadOfTheAnalysis() {
        // The store writes "ProcessingPhoto.json" in the app's datastore directory, serialised
        // with the app's JSON setup.
        val store = ProcessingPhotoStore(
            DataStoreFactory.create(
                serializer = ProcessingPhotoSerializer(SerializationModule.provideJson()),
                scope = scope,
                produceFile = { context.dataStoreFile("ProcessingPhoto.json") }
            )
        )
        // The saved state asks for the colour analysis with "pro" access, which is what sends a
        // non-pro user to the paywall.
        val viewModel = ColorAnalysisViewModel(
            store,
            CosmoImageLoader(context),
            BitmapCache(context, Dispatchers.IO),
            SavedStateHandle(mapOf("colorAnalysisType" to "color_analysis", "access" to "pro")),
            ShareManager(context),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            Analytics(context),
        )
        // A one-byte file is enough here, because the test compares only its path and never
        // decodes the image.
        val face = File(context.cacheDir, "face.jpg").apply { writeBytes(ByteArray(1)) }

        viewModel.setAnalysisState(
            AiTemplateLibImageAnalysisFragmentState.PreAnalysisReady(
                listOf(face.path), AiTemplateAnalysisType.COLOR_ANALYSIS
            )
        )
        idleUntil { viewModel.uiState.value.hasShownPaywall }

        assertTrue(viewModel.uiState.value.hasShownPaywall)
        // faceImage takes its path from the ready state's list, here the single face file.
        assertEquals(face.path, viewModel.uiState.value.faceImage?.path)

        // The error state is fed after the paywall, so the dialog check also shows that a later
        // state still reaches the UI.
        viewModel.setAnalysisState(AiTemplateLibImageAnalysisFragmentState.Error.NoFaceFound)
        idleUntil { viewModel.uiState.value.activeDialog == AnalysisState.NoFaceFound.INSTANCE }
        assertEquals(AnalysisState.NoFaceFound.INSTANCE, viewModel.uiState.value.activeDialog)
    }
}
