package beauty.makeup.cosmo.app.ui.paywall

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.result.Success
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.onboarding.OnboardingLocalDataSource
import beauty.makeup.cosmo.app.data.paywall.PaywallRepository
import beauty.makeup.cosmo.app.data.paywall.PaywallViewCounter
import beauty.makeup.cosmo.app.data.user.CountryDataSource
import beauty.makeup.cosmo.app.data.user.SessionTracker
import beauty.makeup.cosmo.app.data.user.UserLocalDataSource
import beauty.makeup.cosmo.app.data.user.UserRepository
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class PaywallViewModelTest {

    private lateinit var server: LocalPaymentServer
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        server = LocalPaymentServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, server.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, _, _ -> null } as EventSender
        LibraryInitializer(ApplicationProvider.getApplicationContext<Application>())
            .initialize(
                PayBoxLibrary(
                    environment = PayBoxEnvironment.PRODUCTION,
                    errorCallback = null,
                    loggingCallback = null
                )
            )
    }

    @After
    fun tearDown() {
        scope.cancel()
        EventBox.eventBox = null
        System.clearProperty(PayBoxDefaults.BASE_URL_PROPERTY)
        server.close()
    }

    /** Runs the main looper until [condition] holds, for at most ten seconds. */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun plansComeFromTheStoreAndRestoreWithNothingBoughtStaysUnpaid() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = PaywallViewModel(
            OnboardingLocalDataSource(context, scope),
            PurchaseParams(),
            PaywallViewCounter(context),
            PaywallRepository(),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SessionTracker(),
            Analytics(context),
            SavedStateHandle(mapOf("source" to "settings", "type" to PaywallConstants.PaywallType.SW2PCL.id)),
        )

        idleUntil { viewModel.uiState.value.subscriptions is Success }
        val plans = viewModel.uiState.value.subscriptions.getOrNull()!!
        // No country is known, so the silver list is asked for; its promoted plan is selected.
        assertEquals(listOf("beauty.makeup.cosmo.subs.yearly3999", "weeklysilver"), plans.map { it.id })
        assertEquals("weeklysilver", viewModel.uiState.value.selectedSubscriptionId)

        val events = mutableListOf<PaywallEvent>()
        val collector = scope.launch(Dispatchers.Main) { viewModel.events.collect { events += it } }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onRestoreClick()
        assertTrue(viewModel.uiState.value.isRestoring)
        idleUntil { !viewModel.uiState.value.isRestoring }
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()

        // Nothing was bought: the restore ends without RestoreSuccess, at most telling the user
        // that no subscription is active.
        assertFalse(viewModel.uiState.value.isRestoring)
        assertTrue(events.all { it is PaywallEvent.Error && it.errorMessageRes == R.string.restore_no_active_subscriptions })
        assertFalse(viewModel.uiState.value.isUserPro)
        assertFalse(viewModel.uiState.value.shouldClose)
    }
}
