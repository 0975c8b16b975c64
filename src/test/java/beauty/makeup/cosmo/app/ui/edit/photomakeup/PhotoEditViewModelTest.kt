package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.app.Application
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
import beauty.makeup.cosmo.app.data.sdk.RenviVelDataRepository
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
import java.time.Duration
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

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
    }

    // The photo makeup route's view model, built from the app's own classes as its factory builds it.
    // The makeup SDK is not initialised (its licence refused), so the super editor's manager has
    // no face for it: the makeup module opens on its menu and ends in the unknown-error event, on
    // which the route goes back with its toast.
    @Test
    fun makeupModuleWithoutTheSdksFaceEndsInTheUnknownError() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val json = JsonProvider.provideJson()
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val userRepository = UserRepository(appScope, UserLocalDataSource(app), CountryDataSource(app))
        val viewModel = PhotoEditViewModel(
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
        val events = mutableListOf<PhotoEditEvent>()
        scope.launch { viewModel.eventsFlow.collect { events += it } }

        // The menus load on the IO threads: let the main thread run until the event comes.
        val end = System.currentTimeMillis() + 30_000
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(SeModule.MAKEUP, viewModel.module)
        assertEquals(MainCategory.MAKEUP, viewModel.state.value.selectedTool?.mainCategory)
        assertEquals(1, events.size)
        assertTrue(events.single() is PhotoEditEvent.UnknownError)
        assertEquals(R.string.unknown_error, (events.single() as PhotoEditEvent.UnknownError).messageResId)
    }
}
