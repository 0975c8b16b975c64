/*
 * Tests SuperEditorViewModel under Robolectric, built directly from the app's classes. A fresh
 * ProcessingPhotoStore is made before each test and shared by PhotoRegisterViewModel and the view
 * model. Each test first registers a photo in that store, then builds the view model and waits
 * with idleUntil until its state reaches EditState. The feedback service is a Retrofit client
 * aimed at the UnpaidPayBox rule's server. The first test checks opening without the makeup SDK,
 * the init-fail dialog and a module handoff; the second checks how undo, redo and a new apply move
 * module ids between the applied and reverted lists.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.remote.FeedbackRepositoryImpl
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoDataStoreProvider
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoSerializer
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.supereditor.SeMenuAssetDataSource
import beauty.makeup.cosmo.app.data.supereditor.SeMenuRepository
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.data.serialization.JsonProvider
import beauty.makeup.cosmo.app.network.di.NetworkManager
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.photoregister.PhotoRegisterViewModel
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.renvivel.perfectlib.PerfectLib
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil
import remote.service.UploadFeedbackService
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class SuperEditorViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    /**
     * A SupervisorJob on IO backs UserRepository, PhotoMakeupManager and SeMenuRepository, so one
     * failing child does not cancel the rest; tearDown cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * lateinit because the store is only made in setUp, which runs before each test.
     */
    private lateinit var store: ProcessingPhotoStore

    @Before
    fun setUp() {
        // Wraps the data store from ProcessingPhotoDataStoreProvider, which is given the IO
        // dispatcher and a serializer built on JsonProvider's Json.
        store = ProcessingPhotoStore(
            ProcessingPhotoDataStoreProvider.provideDataStore(
                context, Dispatchers.IO, ProcessingPhotoSerializer(JsonProvider.provideJson())
            )
        )
    }

    @After
    fun tearDown() {
        // Clears the AI filters base URL that the first test sets, so it does not carry over to
        // later tests.
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        scope.cancel()
    }

    /**
     * Writes a 60×80 light gray PNG into the cache directory. Its File serves both as the
     * registered photo and as the result of an applied module.
     */
    private fun photo(name: String): File {
        val file = File(context.cacheDir, name)
        val bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    // Built from the app's own classes as the view model factory builds it.
    private fun superEditor(): SuperEditorViewModel {
        val json = JsonProvider.provideJson()
        val userRepository = UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context))
        // Retrofit requires a base URL that ends in "/", hence the appended slash.
        val feedbackService = Retrofit.Builder().baseUrl(payBox.server.baseUrl + "/").build()
            .create(UploadFeedbackService::class.java)
        return SuperEditorViewModel(
            store,
            FeedbackRepositoryImpl(feedbackService),
            PhotoMakeupManager(scope, Dispatchers.Main, Analytics(context)),
            SeMenuRepository(scope, SeMenuAssetDataSource(context, Dispatchers.IO), FirebaseLocalDataSource(context), userRepository, json),
            CosmoImageLoader(context),
            NetworkManager(Dispatchers.IO),
            SessionTracker(),
            userRepository,
            BitmapCache(context, Dispatchers.IO),
            SavedStateHandle(mapOf("source" to "home")),
            Analytics(context),
        )
    }

    // Home registers the chosen photo and opens the super editor on it; with the makeup SDK not
    // initialised (its licence refused) the photo opens for editing without face data, a makeup
    // module ends in the init-fail dialog (offline, the AI server setting naming a closed port) and
    // a module that needs no SDK is handed off.
    @Test
    fun chosenPhotoOpensAndMakeupEndsInTheInitFailDialog() {
        // ServerSocket(0) takes a free port and use closes it again, so nothing is listening on
        // that port afterwards.
        val closedPort = ServerSocket(0).use { it.localPort }
        // Set before the view model is built, so the AI filters client in this test sees the
        // closed port.
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort")
        val chosen = photo("chosen.png")
        // The photo is registered in the store before superEditor() is called, and that order is
        // what lets the view model open on this photo.
        PhotoRegisterViewModel(context, store).registerPhoto(Uri.fromFile(chosen), ProcessingPhoto.Source.NativeAccess)
        val viewModel = superEditor()

        idleUntil { viewModel.stateFlow.value.editState == AiPhotoEditUiState.ProcessState.EditState }
        val opened = viewModel.stateFlow.value
        // The SDK is not initialised, yet the photo still reaches EditState.
        assertNotEquals(PerfectLib.State.INITIALIZED, PerfectLib.getState())
        assertEquals(AiPhotoEditUiState.ProcessState.EditState, opened.editState)
        assertEquals(Uri.fromFile(chosen), opened.originalImage)
        assertTrue(opened.sampledImage!!.isFile)

        // A makeup module leads to the init-fail dialog, with the network flag false and no
        // pending navigation.
        viewModel.onMenuItemClick(SeModule.MAKEUP)
        idleUntil { viewModel.stateFlow.value.showInitFailDialog }
        assertTrue(viewModel.stateFlow.value.showInitFailDialog)
        assertFalse(viewModel.stateFlow.value.isNetWorkConnected)
        assertEquals(null, viewModel.pendingActionFlow.value)

        // BODYEDIT is handed off as a NavigateToModule event carrying the sampled image's absolute
        // path.
        viewModel.onMenuItemClick(SeModule.BODYEDIT)
        idleUntil { viewModel.pendingActionFlow.value != null }
        assertEquals(
            SuperEditorEvent.NavigateToModule(SeModule.BODYEDIT, opened.sampledImage!!.absolutePath),
            viewModel.pendingActionFlow.value,
        )
    }

    // Undo moves the newest applied module onto the reverted list, redo moves it back, and a new
    // module applied after an undo drops what was reverted.
    @Test
    fun undoAndRedoMoveModulesBetweenAppliedAndReverted() {
        PhotoRegisterViewModel(context, store).registerPhoto(Uri.fromFile(photo("base.png")), ProcessingPhoto.Source.NativeAccess)
        val viewModel = superEditor()
        idleUntil { viewModel.stateFlow.value.editState == AiPhotoEditUiState.ProcessState.EditState }
        // Lambdas, so each call reads the current state value rather than a snapshot.
        val applied = { viewModel.stateFlow.value.appliedModules.map { it.modId } }
        val reverted = { viewModel.stateFlow.value.revertedModules.map { it.modId } }

        // onApplyClick suspends, so runBlocking applies both modules in order before the waiting
        // starts.
        runBlocking {
            viewModel.onApplyClick(ModuleResultData("makeup", photo("makeup.png").path))
            viewModel.onApplyClick(ModuleResultData("bodyEdit", photo("body.png").path))
        }
        idleUntil { applied().size == 2 }
        assertEquals(listOf("makeup", "bodyEdit"), applied())
        // imagePath follows the file of the newest applied module.
        assertEquals(File(context.cacheDir, "body.png").path, viewModel.stateFlow.value.imagePath)

        runBlocking { viewModel.onUndo() }
        idleUntil { applied().size == 1 }
        assertEquals(listOf("makeup"), applied())
        assertEquals(listOf("bodyEdit"), reverted())
        // After the undo, imagePath falls back to the makeup module's file.
        assertEquals(File(context.cacheDir, "makeup.png").path, viewModel.stateFlow.value.imagePath)

        runBlocking { viewModel.onRedo() }
        idleUntil { applied().size == 2 }
        assertEquals(listOf("makeup", "bodyEdit"), applied())
        // Redo empties the reverted list again.
        assertEquals(emptyList<String>(), reverted())

        // Trace: from [makeup, bodyEdit], two undos leave applied empty with both ids reverted.
        // The third undo changes nothing. Applying blur then gives applied [blur] and clears the
        // reverted list.
        runBlocking {
            viewModel.onUndo()
            viewModel.onUndo()
            // Nothing left to undo: the lists stay as they are.
            viewModel.onUndo()
            viewModel.onApplyClick(ModuleResultData("blur", photo("blur.png").path))
        }
        idleUntil { applied() == listOf("blur") }
        assertEquals(listOf("blur"), applied())
        assertEquals(emptyList<String>(), reverted())
    }
}
