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
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import java.lang.reflect.Proxy
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class RewardedViewModelTest {

    private lateinit var server: LocalPaymentServer
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // The user repository the view model takes reads the (unpaid) subscription state from PayBox.
    @Before
    fun setUp() {
        server = LocalPaymentServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, server.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
        LibraryInitializer(ApplicationProvider.getApplicationContext<Application>())
            .initialize(PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION, errorCallback = null, loggingCallback = null))
    }

    @After
    fun tearDown() {
        scope.cancel()
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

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
        val viewModel = RewardedViewModel(
            Dispatchers.IO,
            dataSource,
            CosmoImageLoader(context),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SavedStateHandle(mapOf("originalImagePath" to original, "filteredImagePath" to filtered, "photoFromCam" to true)),
            Analytics(context),
        )
        val events = mutableListOf<RewardedEvent>()
        val collector = scope.launch(Dispatchers.Main) { viewModel.actionFlow.collect { events += it } }

        idleUntil { viewModel.state.value.progress == 3 && viewModel.state.value.filteredBitmap is Success }
        assertEquals(3, viewModel.state.value.progress)
        assertTrue(viewModel.state.value.originalBitmap is Success)

        // An ad closed before its reward unlocks nothing.
        viewModel.clearRewardGranted()
        viewModel.onAdDismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<RewardedEvent>(), events)
        assertEquals(3, runBlocking { dataSource.getRemainingRewardedCount() })

        // Shown, rewarded, dismissed: one rewarded save is used and the photo goes on to sharing.
        viewModel.clearRewardGranted()
        viewModel.setRewardGranted()
        viewModel.onAdDismiss()
        idleUntil { events.isNotEmpty() }
        collector.cancel()
        assertEquals(listOf(RewardedEvent.Share(original, filtered, true)), events)
        assertEquals(2, runBlocking { dataSource.getRemainingRewardedCount() })
    }
}
