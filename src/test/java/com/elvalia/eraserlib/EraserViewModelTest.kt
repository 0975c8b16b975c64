/*
 * Builds the eraser view model by hand with real collaborators, against a local AI server rule and
 * the UnpaidPayBox rule. A 40×30 photo is made: blue everywhere except a red pixel at (0,0). Once
 * the model reports ReadyToMask, a mask covering only that pixel is applied. The model should then
 * send one eraser job to the server and point its state at a new file. In that file the painted
 * corner comes back blue, at the photo's full width.
 */
package com.elvalia.eraserlib

import aiserver.LocalAiServerRule
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.eraser.history.EraserHistoryController
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDataSource
import com.elvalia.eraserlib.module.EraserControllerModule
import com.elvalia.eraserlib.utils.file.MaskFileSaver
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class EraserViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    @get:Rule
    val ai = LocalAiServerRule()
    /**
     * Reads the server from the rule on each access, so it is always the instance the rule started
     * for the current test.
     */
    private val aiServer get() = ai.server
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eraseOnAPhotoBringsBackTheErasedImage() {
        val photo = File(context.cacheDir, "photo.png")
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            setPixel(0, 0, Color.RED)
        }.let { bitmap -> photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val request = EraserFragmentRequest(
            photo.path, "beauty.makeup.cosmo.app", "test", EraserMethodType.TYPE_1, null, false, ActionBarStyle.TOOLBAR
        )
        // Each collaborator is built directly, so the test runs the model without a fragment or
        // injection.
        val viewModel = EraserViewModel(
            request = request,
            eraserController = EraserControllerModule.getEraserController(context, request.appID),
            fileBox = FileBoxFactory.create(context, FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL)),
            historyManager = EraserHistoryController(),
            maskFileSaver = MaskFileSaver(context),
            tutorialDataSource = EraserTutorialDataSource(context),
            savedStateHandle = SavedStateHandle()
        )
        // Erasing is only tried after the model reports ReadyToMask, because applyEraseOperation
        // is called once setup has finished.
        idleUntil(60_000) { viewModel.progressLiveData.value is EraserProgressState.ReadyToMask }

        // The user paints over the red corner pixel.
        val mask = Bitmap.createBitmap(40, 30, Bitmap.Config.ALPHA_8).apply { setPixel(0, 0, Color.WHITE) }
        viewModel.applyEraseOperation(mask)
        // Waits until both the image id and the selected file have moved away from their values
        // before the erase. Checking only one of them could stop the wait too early.
        idleUntil(60_000) { viewModel.state.imageId != "-99" && viewModel.state.selectedFilePath != photo.path }

        val job = aiServer.jobs.values.single()
        assertEquals("eraser", job.operationType)
        // ReadyToMask(false) shows the model came back to a maskable state after the job.
        assertEquals(EraserProgressState.ReadyToMask(false), viewModel.progressLiveData.value)
        assertTrue(job.appliedImages.containsKey(viewModel.state.imageId))
        val erased = BitmapFactory.decodeFile(viewModel.state.selectedFilePath)
        assertEquals(40, erased.width)
        assertEquals(Color.BLUE, erased.getPixel(0, 0))
        // The far corner (39,29) was never painted and stays blue, so the whole image came back
        // and not just a crop.
        assertEquals(Color.BLUE, erased.getPixel(39, 29))
    }
}
