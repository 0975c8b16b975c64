/*
 * Builds a PaywallViewModel from real data sources on the Robolectric application, with an
 * UnpaidPayBox rule standing as the store. It then checks the plans the model loads, and that a
 * restore with nothing bought leaves the user unpaid. The data sources and collectors work on an
 * IO scope the test owns, which is cancelled after each test. The test waits for the model's
 * asynchronous state changes with idleUntil, and it idles the main looper so that events collected
 * on Main are delivered.
 */
package beauty.makeup.cosmo.app.ui.paywall

import android.app.Application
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
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class PaywallViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()
    /**
     * SupervisorJob keeps one failing child from cancelling the others; the data sources and the
     * collectors below share this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
    }

    /**
     * source and type reach the view model only through the SavedStateHandle, as route arguments
     * would.
     */
    private fun paywall(source: String, type: String): PaywallViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        return PaywallViewModel(
            OnboardingLocalDataSource(context, scope),
            PurchaseParams(),
            PaywallViewCounter(context),
            PaywallRepository(),
            UserRepository(scope, UserLocalDataSource(context), CountryDataSource(context)),
            SessionTracker(),
            Analytics(context),
            SavedStateHandle(mapOf("source" to source, "type" to type)),
        )
    }

    @Test
    fun plansComeFromTheStoreAndRestoreWithNothingBoughtStaysUnpaid() {
        val viewModel = paywall("settings", PaywallConstants.PaywallType.SW2PCL.id)

        // subscriptions is not Success at first, so the test waits for the store's list before
        // reading it.
        idleUntil { viewModel.uiState.value.subscriptions is Success }
        val plans = viewModel.uiState.value.subscriptions.getOrNull()!!
        // No country is known, so the silver list is asked for; its promoted plan is selected.
        assertEquals(listOf("beauty.makeup.cosmo.subs.yearly3999", "weeklysilver"), plans.map { it.id })
        assertEquals("weeklysilver", viewModel.uiState.value.selectedSubscriptionId)

        val events = mutableListOf<PaywallEvent>()
        // Collected on Main, events arrive only when the main looper is idled, which is why the
        // idle calls surround the restore.
        val collector = scope.launch(Dispatchers.Main) { viewModel.events.collect { events += it } }
        // Each state the restore goes through, as it is set (the restore runs on the view model's own coroutine).
        val restoring = CopyOnWriteArrayList<Boolean>()
        // Unconfined runs the collector on the thread that sets the state, so every isRestoring
        // value is recorded, even a short-lived true that a later read of value could miss; the
        // list is copy-on-write because those updates can come from other threads.
        val states = scope.launch(Dispatchers.Unconfined) { viewModel.uiState.collect { restoring += it.isRestoring } }
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onRestoreClick()
        idleUntil { true in restoring && !viewModel.uiState.value.isRestoring }
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()
        states.cancel()

        // Nothing was bought: the restore shows it is running, then ends without RestoreSuccess, at
        // most telling the user that no subscription is active.
        assertTrue(true in restoring)
        assertFalse(viewModel.uiState.value.isRestoring)
        assertTrue(events.all { it is PaywallEvent.Error && it.errorMessageRes == R.string.restore_no_active_subscriptions })
        assertFalse(viewModel.uiState.value.isUserPro)
        assertFalse(viewModel.uiState.value.shouldClose)
    }
}
