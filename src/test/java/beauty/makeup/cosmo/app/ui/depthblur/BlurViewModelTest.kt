package beauty.makeup.cosmo.app.ui.depthblur

import aiserver.LocalAiServer
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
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
import com.elvalia.aifilterslib.AiFiltersDefaults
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class BlurViewModelTest {

    private lateinit var payments: LocalPaymentServer
    private lateinit var aiServer: LocalAiServer
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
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
        scope.cancel()
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        System.clearProperty(AiFiltersDefaults.BASE_URL_PROPERTY)
        aiServer.close()
        payments.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun depthMapFromTheServerBlursThePhotoAndApplySavesItAtItsSize() {
        val photo = File(context.cacheDir, "portrait.png")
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
        scope.launch(Dispatchers.Main) { viewModel.actionEventsView.collect { events += it } }

        idleUntil { viewModel.blurTypeFlow.value == BlurType.Hexagon }

        assertEquals(BlurType.Hexagon, viewModel.blurTypeFlow.value)
        assertEquals(BlurApplyingType.DepthMap, viewModel.applyingTypeFlow.value)
        assertEquals("alchemy", aiServer.jobs.values.single().operationType)

        viewModel.onApplyClicked(null, Bitmap.createBitmap(20, 15, Bitmap.Config.ARGB_8888))
        idleUntil { events.any { it is ResultState.Success } }

        val applied = (events.last() as ResultState.Success).action as BlurFragmentResultAction.ApplyClicked
        assertEquals(BlurType.Hexagon, applied.blurType)
        assertEquals("depth", applied.option)
        val saved = BitmapFactory.decodeFile(applied.filePath)
        assertEquals(40, saved.width)
        assertEquals(30, saved.height)
    }
}
