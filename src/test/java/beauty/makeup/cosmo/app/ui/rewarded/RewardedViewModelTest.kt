/*
 * Tests the rewarded view model under Robolectric by building it from the app's own data sources,
 * with a saved state handle that names an original and a filtered photo written to the cache
 * directory. Each test collects the view model's action flow on the main dispatcher into a list,
 * then waits with idleUntil from the UnpaidPayBox rule until the state or that list reaches what
 * it expects. The first test drives the ad callbacks in two orders and checks both the emitted
 * events and the remaining rewarded count in RewardedAdDataSource. The shared IO scope backs both
 * the user repository and the collectors, and it is cancelled after every test.
 */
package beauty.makeup.cosmo.app.ui.rewarded

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.result.Success
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.rewarded.RewardedAdDataSource
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class RewardedViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()
    /**
     * A SupervisorJob keeps one failing child, such as a collector, from cancelling the
     * repository's other work in the same scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() {
        // Cancelling the scope stops the collectors and UserRepository's work, so none of it runs
        // on into the next test.
        scope.cancel()
    }

    /**
     * Writes a 40×30 bitmap filled with one colour as a PNG and returns its path, which the saved
     * state handle passes to the view model.
     */
    private fun photo(context: Application, name: String, color: Int): String {
        val file = File(context.cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun onlyAnAdWatchedToItsRewardUsesARewardedSaveAndGoesOnToSharing() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val original = photo(context, "original.png", Color.RED)
        val filtered = photo(context, "filtered.png", Color.BLUE)
        val dataSource = RewardedAdDataSource(context)
        // The saved state keys carry both photo paths and the camera flag, and that flag comes
        // back as the third argument of the Share event.
        val viewModel = RewardedViewModel(
            Dispatchers.IO,
            dataSource,
            CosmoImageLoader(context),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SavedStateHandle(mapOf("originalImagePath" to original, "filteredImagePath" to filtered, "photoFromCam" to true)),
            Analytics(context),
        )
        val events = mutableListOf<RewardedEvent>()
        // The collector starts before any waiting so that no event is missed, and it runs on the
        // main looper, so events only land in the list once that looper is idled.
        val collector = scope.launch(Dispatchers.Main) { viewModel.actionFlow.collect { events += it } }

        // Both photos exist on disk, so the wait ends once the filtered bitmap has loaded and
        // progress reads 3.
        idleUntil { viewModel.state.value.progress == 3 && viewModel.state.value.filteredBitmap is Success }
        assertEquals(3, viewModel.state.value.progress)
        assertTrue(viewModel.state.value.originalBitmap is Success)

        // An ad closed before its reward unlocks nothing.
        viewModel.clearRewardGranted()
        viewModel.onAdDismiss()
        // Idling the main looper gives any event dispatched on Main time to reach the list before
        // the list is checked for being empty.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<RewardedEvent>(), events)
        // The count is still 3 after a dismissal that had no reward.
        assertEquals(3, runBlocking { dataSource.getRemainingRewardedCount() })

        // Shown, rewarded, dismissed: one rewarded save is used and the photo goes on to sharing.
        viewModel.clearRewardGranted()
        // The reward is granted before the dismissal, and only that order leads to a Share event.
        viewModel.setRewardGranted()
        viewModel.onAdDismiss()
        idleUntil { events.isNotEmpty() }
        // The collector is cancelled before the assertions so that it stops adding to the list.
        collector.cancel()
        assertEquals(listOf(RewardedEvent.Share(original, filtered, true)), events)
        // One rewarded save is used, so the count goes from 3 to 2.
        assertEquals(2, runBlocking { dataSource.getRemainingRewardedCount() })
    }

    // A photo that can't be decoded closes the screen, though the screen starts listening only
    // after the view model is made. (Native graphics: a missing file decodes to nothing, as on a phone.)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoThatCannotBeDecodedClosesTheScreen() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val original = photo(context, "original.png", Color.RED)
        // The filtered path names gone.png, which is never written, and the camera flag is absent.
        val viewModel = RewardedViewModel(
            Dispatchers.IO,
            RewardedAdDataSource(context),
            CosmoImageLoader(context),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SavedStateHandle(mapOf("originalImagePath" to original, "filteredImagePath" to File(context.cacheDir, "gone.png").path)),
            Analytics(context),
        )
        val events = mutableListOf<RewardedEvent>()
        val collector = scope.launch(Dispatchers.Main) { viewModel.actionFlow.collect { events += it } }

        // Waits, with an explicit bound of 10_000, for the Close event to arrive through the late
        // collector.
        idleUntil(10_000) { events.isNotEmpty() }
        collector.cancel()
        assertEquals(listOf(RewardedEvent.Close), events)
    }
}
