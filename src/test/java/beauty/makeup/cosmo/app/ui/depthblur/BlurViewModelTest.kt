/*
 * Builds BlurViewModel from real collaborators, under the UnpaidPayBox and LocalAiServerRule
 * rules. These are a DataStore-backed photo store, an on-device segmentation loader, an internal
 * image saver, the alchemy controller from AiFiltersModule, and a file box. The photo's path
 * reaches the view model through SavedStateHandle under "originalFileKey". The test waits for the
 * Hexagon blur type that arrives with the depth map and checks that exactly one alchemy job
 * reached the server. It then applies the blur and expects a success event whose saved file keeps
 * the photo's 40×30 size, even though the bitmap passed to apply is 20×15.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import aiserver.LocalAiServerRule
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoSerializer
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.data.segmentation.SegmentationLoader
import beauty.makeup.cosmo.app.data.serialization.SerializationModule
import beauty.makeup.cosmo.app.di.AiFiltersModule
import beauty.makeup.cosmo.app.utils.SaveImageToInternal
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class BlurViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    @get:Rule
    val ai = LocalAiServerRule()
    /**
     * A getter, so the server is read from the rule each time the rule is in place.
     */
    private val aiServer get() = ai.server
    /**
     * Owns the DataStore and the event collector, and is cancelled in tearDown so neither outlives
     * the test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun depthMapFromTheServerBlursThePhotoAndApplySavesItAtItsSize() {
        val photo = File(context.cacheDir, "portrait.png")
        // A solid red 40×30 PNG. Its size is what the applied result must keep.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .let { bitmap -> photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val viewModel = BlurViewModel(
            ProcessingPhotoStore(
                DataStoreFactory.create(
                    serializer = ProcessingPhotoSerializer(SerializationModule.provideJson()),
                    scope = scope,
                    produceFile = { context.dataStoreFile("ProcessingPhoto.json") }
                )
            ),
            Dispatchers.IO,
            SegmentationLoader(context),
            SaveImageToInternal(context, Dispatchers.IO),
            AiFiltersModule.provideAlchemyController(context),
            SavedStateHandle(mapOf("originalFileKey" to photo.path)),
            Analytics(context),
            FileBoxFactory.create(context, FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL)),
        )
        val events = mutableListOf<ResultState>()
        // The events are collected on the main dispatcher, so one is recorded only when a
        // main-thread task runs.
        scope.launch(Dispatchers.Main) { viewModel.actionEventsView.collect { events += it } }

        // Waits up to 30 seconds for the Hexagon blur type.
        idleUntil(30_000) { viewModel.blurTypeFlow.value == BlurType.Hexagon }

        assertEquals(BlurType.Hexagon, viewModel.blurTypeFlow.value)
        assertEquals(BlurApplyingType.DepthMap, viewModel.applyingTypeFlow.value)
        assertEquals("alchemy", aiServer.jobs.values.single().operationType)

        // The bitmap passed in is half the photo's size on each side, so the 40×30 result below
        // shows the saved file follows the photo, not this bitmap.
        viewModel.onApplyClicked(null, Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888))
        idleUntil(30_000) { events.any { it is ResultState.Success } }

        // The last event must be a success carrying ApplyClicked, or one of the casts throws.
        val applied = (events.last() as ResultState.Success).action as BlurFragmentResultAction.ApplyClicked
        assertEquals(BlurType.Hexagon, applied.blurType)
        // "depth" matches the DepthMap applying type checked earlier.
        assertEquals("depth", applied.option)
        val saved = BitmapFactory.decodeFile(applied.filePath)
        assertEquals(40, saved.width)
        assertEquals(30, saved.height)
    }
}
