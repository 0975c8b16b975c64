/*
 * Drives the photo-edit view model, built from real app classes under Robolectric, and checks the
 * events it emits. The makeup module's startup ends in a single unknown-error event. Preparing the
 * rewarded prompt emits the opened photo's path and a saved copy of the edited bitmap. Events are
 * collected on the main dispatcher in a scope the test owns, and idleUntil pumps the main looper
 * while background loads run. The last tests resume the SDK callbacks directly and check that a
 * missing or failed answer still yields an empty result.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.abtest.AbTestRepository
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.perfectmodules.LooksMenuDataSource
import beauty.makeup.cosmo.app.data.perfectmodules.MakeupMenuDataSource
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuRepository
import beauty.makeup.cosmo.app.data.perfectmodules.SculptMenuDataSource
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoDataStoreProvider
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoSerializer
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.sdk.PaletteWithColors
import beauty.makeup.cosmo.app.data.sdk.ProductListCallback
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
import beauty.makeup.cosmo.app.data.sdk.SkuPaletteCallback
import beauty.makeup.cosmo.app.data.serialization.JsonProvider
import beauty.makeup.cosmo.app.data.tooltip.ToolTipDataSource
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.ui.supereditor.data.PhotoMakeupManager
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import permissions.PermissionInfoHandler
import beauty.makeup.cosmo.app.ui.edit.MainCategory
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.ProductInfo
import com.renvivel.perfectlib.SkuInfo
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import java.time.Duration
import app.result.Success
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.UnpaidPayBox

@RunWith(RobolectricTestRunner::class)
class PhotoEditViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    /**
     * Main, so the event collectors run on the Robolectric main looper, which idleUntil advances.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun tearDown() {
        // Stops the collectors launched in each test so none outlives it.
        scope.cancel()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The view model on the makeup module, built from the app's own classes as its factory builds it. */
    private fun makeupViewModel(): PhotoEditViewModel {
        val json = JsonProvider.provideJson()
        // The repositories and the manager get a separate scope on Default; the test's own scope
        // holds only the collectors.
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // One user repository goes to both the menu repository and the view model, so both read
        // the same user.
        val userRepository = UserRepository(appScope, UserLocalDataSource(app), CountryDataSource(app))
        // The module is passed as the ordinal of SeModule.MAKEUP under the key "module"; the first
        // test checks that viewModel.module reads it back as MAKEUP.
        return PhotoEditViewModel(
            PerfectModulesMenuRepository(
                appScope,
                LooksMenuDataSource(app, Dispatchers.IO),
                MakeupMenuDataSource(app, Dispatchers.IO),
                SculptMenuDataSource(app, Dispatchers.IO),
                FirebaseLocalDataSource(app),
                userRepository,
                json,
            ),
            RenviVelDataRepository(),
            PermissionInfoHandler(app),
            AbTestRepository(app, appScope),
            ToolTipDataSource(app),
            SaveImageToInternal(app, Dispatchers.IO),
            PhotoMakeupManager(appScope, Dispatchers.Main, Analytics(app)),
            SavedStateHandle(mapOf("module" to SeModule.MAKEUP.ordinal)),
            userRepository,
            ProcessingPhotoStore(
                ProcessingPhotoDataStoreProvider.provideDataStore(app, Dispatchers.IO, ProcessingPhotoSerializer(json))
            ),
            SessionTracker(),
            Analytics(app),
            json,
        )
    }

    // The makeup SDK is not initialised (its licence refused), so the super editor's manager has
    // no face for it: the makeup module opens on its menu and ends in the unknown-error event, on
    // which the route goes back with its toast.
    @Test
    fun makeupModuleWithoutTheSdksFaceEndsInTheUnknownError() {
        val viewModel = makeupViewModel()
        val events = mutableListOf<PhotoEditEvent>()
        // Collecting starts before the looper is idled, so the collector is listening when the
        // startup load emits.
        scope.launch { viewModel.eventsFlow.collect { events += it } }

        // The menus load on the IO threads: let the main thread run until the event comes.
        idleUntil { events.isNotEmpty() }
        assertEquals(SeModule.MAKEUP, viewModel.module)
        assertEquals(MainCategory.MAKEUP, viewModel.state.value.selectedTool?.mainCategory)
        // Exactly one event, the error, had been emitted when the wait ended.
        assertEquals(1, events.size)
        assertTrue(events.single() is PhotoEditEvent.UnknownError)
        assertEquals(R.string.unknown_error, (events.single() as PhotoEditEvent.UnknownError).messageResId)
    }

    // Back from a paywall opened by saving, with a rewarded ad ready, the route has the view model
    // prepare the rewarded prompt: the photo as opened and its edit, saved as a file.
    @Test
    fun imagesForTheRewardedPromptAreThePhotoAndItsSavedEdit() {
        val viewModel = makeupViewModel()
        val events = mutableListOf<PhotoEditEvent>()
        scope.launch { viewModel.eventsFlow.collect { events += it } }
        // Same start as the first test; the state is changed only after the startup's event has
        // arrived.
        idleUntil { events.isNotEmpty() }
        // The edited photo the SDK would have made.
        val photo = File(app.cacheDir, "opened.jpg")
        // An 8 by 8 bitmap as the edit result, so its saved file can be recognised by its width.
        viewModel.mutableState.update {
            it.copy(inputImage = photo, filteredPhoto = Success(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        }

        viewModel.prepareImagesForRewarded()
        // Waits for a DismissedEvent rather than a count, because the startup's error event is
        // already in the list.
        idleUntil { events.any { it is PhotoEditEvent.DismissedEvent } }
        val prepared = events.filterIsInstance<PhotoEditEvent.DismissedEvent>().single()
        assertEquals(photo.path, prepared.originalPath)
        // Decoding the file at filteredPath back to width 8 shows the edit was written as a
        // readable image.
        assertEquals(8, BitmapFactory.decodeFile(prepared.filteredPath).width)
    }

    // The effect's loads wait on the SDK's callbacks: each answer must resume them.
    @Test
    fun aSkuWithoutPalettesResumesItsLoadWithNoColours() {
        var result: Result<PaletteWithColors>? = null
        // The Continuation only stores what it is resumed with, so the result is set by the time
        // onSuccess returns and no coroutine has to run.
        SkuPaletteCallback(RenviVelDataRepository(), SkuInfo.NULL, Continuation(EmptyCoroutineContext) { result = it })
            .onSuccess(mutableListOf())
        assertEquals(emptyList<Int>(), result?.getOrThrow()?.colors)
    }

    @Test
    fun aFailedPaletteLoadResumesItsLoadWithNoColours() {
        var result: Result<PaletteWithColors>? = null
        // The failure is still resumed as success; getOrThrow would throw if the IOException were
        // passed on.
        SkuPaletteCallback(RenviVelDataRepository(), SkuInfo.NULL, Continuation(EmptyCoroutineContext) { result = it })
            .onFailure(IOException("offline"))
        assertEquals(emptyList<Int>(), result?.getOrThrow()?.colors)
    }

    @Test
    fun aFailedProductListLoadResumesItsLoadWithNoProducts() {
        var result: Result<List<ProductInfo>>? = null
        // The product list behaves the same way: a failed load resumes with an empty list, not the
        // exception.
        ProductListCallback(RenviVelDataRepository(), PerfectEffect.LIPSTICK, Continuation(EmptyCoroutineContext) { result = it })
            .onFailure(IOException("offline"))
        assertEquals(emptyList<ProductInfo>(), result?.getOrThrow())
    }

    /**
     * Polls done for up to 30 seconds of wall time. Each round advances the main looper by 50 ms
     * and sleeps 10 ms so the IO and Default threads can progress. On timeout it returns quietly,
     * and the assertions that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
