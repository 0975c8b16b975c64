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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.app.Activity
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class PaywallViewModelTest {

    @get:Rule
    val payBox = UnpaidPayBox()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @After
    fun tearDown() {
        scope.cancel()
    }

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

    @Test
    fun purchaseAfterOnboardingEndsUnpaidAndClosingCompletesTheOnboarding() {
        val onboarding = OnboardingLocalDataSource(ApplicationProvider.getApplicationContext<Application>(), scope)
        val viewModel = paywall(PaywallConstants.PaywallSource.Onboarding.id, PaywallConstants.PaywallType.SW2PCL.id)
        idleUntil { viewModel.uiState.value.subscriptions is Success }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<PaywallEvent>()
        val collector = scope.launch(Dispatchers.Main) { viewModel.events.collect { events += it } }
        var sawLoading = false
        val loading = scope.launch(Dispatchers.Unconfined) {
            viewModel.uiState.collect { if (it.isLoading) sawLoading = true }
        }

        viewModel.onPurchaseClick(activity)
        idleUntil { sawLoading && !viewModel.uiState.value.isLoading }
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()
        loading.cancel()

        // The store sheet is left without paying: no success or error, the paywall stays, unpaid,
        // and ready again.
        assertTrue(sawLoading)
        assertFalse(viewModel.uiState.value.isLoading)
        assertFalse(viewModel.uiState.value.isUserPro)
        assertFalse(viewModel.uiState.value.shouldClose)
        assertTrue(events.isEmpty())

        // Closing the paywall that onboarding opened is what marks the onboarding completed.
        assertFalse(onboarding.completed.value)
        viewModel.trackProClose()
        idleUntil { onboarding.completed.value }
        assertTrue(onboarding.completed.value)
    }
}
