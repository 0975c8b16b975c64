package com.elvalia.eraserlib

import aiserver.LocalAiServer
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.eraser.history.EraserHistoryController
import com.elvalia.aifilterslib.AiFiltersDefaults
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDataSource
import com.elvalia.eraserlib.module.EraserControllerModule
import com.elvalia.eraserlib.utils.file.MaskFileSaver
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class EraserViewModelTest {

    private lateinit var payments: LocalPaymentServer
    private lateinit var aiServer: LocalAiServer
    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        payments = LocalPaymentServer.start()
        aiServer = LocalAiServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, payments.baseUrl)
        System.setProperty(AiFiltersDefaults.BASE_URL_PROPERTY, aiServer.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
        LibraryInitializer(context).initialize(
            PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION, errorCallback = null, loggingCallback = null)
        )
    }

    @After
    fun tearDown() {
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        aiServer.close()
        payments.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
        val viewModel = EraserViewModel(
            request = request,
            eraserController = EraserControllerModule.getEraserController(context, request.appID),
            fileBox = FileBoxFactory.create(context, FileBoxConfig(TimeUnit.DAYS.toMillis(7), DirectoryType.EXTERNAL)),
            historyManager = EraserHistoryController(),
            maskFileSaver = MaskFileSaver(context),
            tutorialDataSource = EraserTutorialDataSource(context),
            savedStateHandle = SavedStateHandle()
        )
        idleUntil { viewModel.progressLiveData.value is EraserProgressState.ReadyToMask }

        // The user paints over the red corner pixel.
        val mask = Bitmap.createBitmap(40, 30, Bitmap.Config.ALPHA_8).apply { setPixel(0, 0, Color.WHITE) }
        viewModel.applyEraseOperation(mask)
        idleUntil { viewModel.state.imageId != "-99" && viewModel.state.selectedFilePath != photo.path }

        val job = aiServer.jobs.values.single()
        assertEquals("eraser", job.operationType)
        assertEquals(EraserProgressState.ReadyToMask(false), viewModel.progressLiveData.value)
        assertTrue(job.appliedImages.containsKey(viewModel.state.imageId))
        val erased = BitmapFactory.decodeFile(viewModel.state.selectedFilePath)
        assertEquals(40, erased.width)
        assertEquals(Color.BLUE, erased.getPixel(0, 0))
        assertEquals(Color.BLUE, erased.getPixel(39, 29))
    }
}
