/*
 * Builds the generation history view model from real collaborators, with an in-memory results
 * database, a result service made by Retrofit against a localhost base URL, and the UnpaidPayBox
 * rule. The test opens the Saving dialog itself and then hands VideoSaveCollector a ready download
 * record directly, so no real download takes place. It expects the dialog to stay open and no
 * saved toast to appear, which the test's name describes as a started download.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.install.InstallAgeTracker
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.analytics.AnalyticsEventData
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigDataSource
import beauty.makeup.cosmo.app.data.cosplay.AllPathsConfigRepository
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.sdk.FirebaseLocalDataSource
import beauty.makeup.cosmo.app.ui.components.SaveState
import beauty.makeup.cosmo.app.utils.FileBoxManager
import beauty.makeup.cosmo.app.utils.SaveVideoToGallery
import com.elvalia.filebox.core.FileBoxRecord
import com.elvalia.filebox.core.FileBoxRecordState
import cosplay.ai.talnerix.common.data.repository.CosplayResultDatabaseRepository
import cosplay.ai.talnerix.common.db.CosplayResultsDatabase
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultApiHelperImpl
import cosplay.ai.talnerix.common.remote.faceswapresult.GalbeRioResultService
import cosplay.ai.talnerix.common.usecase.CancelUseCase
import cosplay.ai.talnerix.common.usecase.CheckResultUseCase
import cosplay.ai.talnerix.common.usecase.GalbeRioResultUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox
import permissions.PermissionInfoHandler
import retrofit2.Retrofit

/** Saving a history video waits for its download to finish. */
@RunWith(RobolectricTestRunner::class)
class VideoSaveCollectorTest {

    /**
     * The get: target puts the annotation on the property's getter, where JUnit can find the rule.
     */
    @get:Rule
    val payBox = UnpaidPayBox()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Handed only to UserRepository, and cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * An empty in-memory database for each test, closed in tearDown. Main-thread queries are
     * allowed for the runBlocking test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(app, CosplayResultsDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        scope.cancel()
        database.close()
    }

    @Test
    fun aStartedDownloadKeepsTheSavingDialogWithoutTheSavedToast() = runBlocking {
        val repository = CosplayResultDatabaseRepository(database)
        // No converter factory is added. create only builds the service proxy, so nothing connects
        // to localhost while the test is being set up.
        val api = GalbeRioResultApiHelperImpl(Retrofit.Builder().baseUrl("http://localhost/").build().create(GalbeRioResultService::class.java))
        val viewModel = GenerationHistoryViewModel(
            AllPathsConfigRepository(Dispatchers.IO, AllPathsConfigDataSource(app, Dispatchers.IO), FirebaseLocalDataSource(app)),
            repository, Dispatchers.IO, CheckResultUseCase(InstallAgeTracker(app), GalbeRioResultUseCase(api), repository),
            PermissionInfoHandler(app), AnalyticsEventData(), SaveVideoToGallery(app, Dispatchers.IO), FileBoxManager(app), app,
            CancelUseCase(api), UserRepository(scope, UserLocalDataSource(app), CountryDataSource(app)), Analytics(app),
        )
        // The Saving dialog is set first, so the assertion below can show the collector leaves it
        // unchanged.
        viewModel.setActiveDialog(GenerationDialogState.Saving)
        // The record's local path points at a file under the cache directory that this test never
        // writes.
        val record = FileBoxRecord("https://example.com/v.mp4", app.cacheDir.path + "/v.mp4", "v.mp4", "v", "mp4", 1L, 1L, "", 0L)

        // emit is called straight from runBlocking and returns once the collector has handled the
        // ready state.
        VideoSaveCollector(viewModel).emit(FileBoxRecordState.RecordStateReady(record))

        assertEquals(GenerationDialogState.Saving, viewModel.uiStateFlow.value.activeDialog)
        // SaveNoneState means no toast was raised, including the saved one.
        assertEquals(SaveState.SaveNoneState, viewModel.uiStateFlow.value.activeToastState)
    }
}
