/*
 * Builds the edit-person view model through the app's generated Dagger component and checks two
 * gates that stop a creation before anything is uploaded. The paywall test collects events on an
 * unconfined scope, presses the action button, and expects exactly one paywall navigation carrying
 * the AI creation source and type, with no upload dialog open. The face test writes a blank image
 * to the cache, runs setPhotos on an IO coroutine while the test thread pumps the main looper, and
 * expects the adjustments dialog with no photo kept.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.ActivityRetainedComponentImpl
import beauty.makeup.cosmo.app.CosmoApplication
import beauty.makeup.cosmo.app.CosmoJourney
import beauty.makeup.cosmo.app.DaggerAppComponent
import beauty.makeup.cosmo.app.ViewModelFactory
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The edit step in the started app, before any upload: an unpaid user who starts a creation is
 * sent to the paywall, and a photo in which the face detector finds no face is not kept.
 */
class EditPersonGateTest : CosmoJourney() {

    private val app = ApplicationProvider.getApplicationContext<CosmoApplication>()
    private val component = app.generatedComponent() as DaggerAppComponent
    /**
     * The factory is given a new SavedStateHandle. Field initializers run for each test instance,
     * so every test gets its own view model.
     */
    private val viewModel = ViewModelFactory(component, ActivityRetainedComponentImpl(component), SavedStateHandle())
        .editPersonProvider.get()

    @Test
    fun unpaidUserStartingACreationMeetsThePaywall() {
        val events = mutableListOf<EditPersonEvent>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // An unconfined launch runs the collector at once on this thread up to its first
        // suspension, so it is subscribed before onActionButton emits anything.
        scope.launch { viewModel.events.toList(events) }
        shadowOf(Looper.getMainLooper()).idle()

        // runBlocking returns only when onActionButton finishes, so the event has already been
        // recorded when the assertions read the list.
        runBlocking { viewModel.onActionButton(null, null) }

        // single() fails if zero events or more than one event were sent, so the paywall must be
        // the only outcome.
        val paywall = events.single() as EditPersonEvent.NavigateToPaywall
        assertEquals(PaywallConstants.PaywallSource.AiCreationGenerate.id, paywall.arguments.source)
        assertEquals(PaywallConstants.PaywallType.SW2PCL_AI.id, paywall.arguments.type)
        assertEquals(UploadState.UploadNoneState.INSTANCE, viewModel.uiStateFlow.value.activeDialog)
        // toList never completes on its own, so the scope is cancelled to stop the collector.
        scope.cancel()
    }

    @Test
    fun photoWithoutAFaceIsRefused() {
        val photo = File(app.cacheDir, "wall.png")
        // A new ARGB_8888 bitmap starts fully transparent, so the 200×200 PNG holds no face.
        // Quality 100 is ignored for PNG.
        photo.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The image loader answers on the main thread, so the check runs beside it.
        val check = CoroutineScope(Dispatchers.IO).launch { viewModel.setPhotos(SelectedPhotos(listOf(MediaItem.Image(1L, Uri.fromFile(photo))))) }
        // Polls for up to 30 seconds. In each round the main looper's clock is advanced by 100 ms
        // so due tasks run, and a 10 ms sleep gives the IO coroutine time to progress. check
        // throws "timed out" once the deadline passes.
        val end = System.currentTimeMillis() + 30_000
        while (!check.isCompleted) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }

        assertEquals(UploadState.PhotosNeedAdjustmentsState.INSTANCE, viewModel.uiStateFlow.value.activeDialog)
        val kept = viewModel.uiStateFlow.value.currentUserSelections.selectedPhotos?.photos
        // Passes whether no photo selection exists or the selection is empty.
        assertTrue(kept.isNullOrEmpty())
    }
}
