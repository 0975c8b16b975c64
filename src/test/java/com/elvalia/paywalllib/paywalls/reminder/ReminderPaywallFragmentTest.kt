package com.elvalia.paywalllib.paywalls.reminder

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.elvalia.initlib.initializers.LibraryInitializer
import com.elvalia.initlib.libraries.PayBoxLibrary
import com.elvalia.payboxlib.PayBoxDefaults
import com.elvalia.payboxlib.PayBoxEnvironment
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallReminderBinding
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paymentserver.LocalPaymentServer

@RunWith(RobolectricTestRunner::class)
class ReminderPaywallFragmentTest {

    private lateinit var server: LocalPaymentServer

    @Before
    fun setUp() {
        server = LocalPaymentServer.start()
        System.setProperty(PayBoxDefaults.BASE_URL_PROPERTY, server.baseUrl)
        EventBox.eventBox = Proxy.newProxyInstance(
            EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
        ) { _, method, _ -> if (method.name == "getSessionData") flowOf(SessionData(1, "session")) else null } as EventSender
        LibraryInitializer(ApplicationProvider.getApplicationContext<Application>())
            .initialize(PayBoxLibrary(environment = PayBoxEnvironment.PRODUCTION, errorCallback = null, loggingCallback = null))
    }

    @After
    fun tearDown() {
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
    fun purchaseAgainstTheUnpaidStoreKeepsThePaywallOpen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val request = ReminderPaywallFragmentRequest(
            "REMINDER_TEST", null, "test",
            PaywallProductInfo.ReminderPaywallProductInfo("beauty.makeup.cosmo.subs.weeklyfree499"), false, null,
        )
        val fragment = ReminderPaywallFragment().apply {
            arguments = bundleOf("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST" to request)
        }
        val results = mutableListOf<ReminderPaywallResultAction>()
        activity.supportFragmentManager.setFragmentResultListener(
            "REMINDER_TEST", activity, ReminderPaywallResultListener { results += it }
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = PaywalllibFragmentPaywallReminderBinding.bind(fragment.requireView())

        // The store lists the product, so the button becomes a purchase button.
        idleUntil { fragment.viewModel.state.value.productListState is ProductLoadState.Loaded }
        assertEquals("2", binding.btnPurchase.tag)

        binding.btnPurchase.performClick()
        idleUntil { fragment.viewModel.state.value.purchaseResultState is PurchaseState.Purchased }

        // The user leaves the store sheet without paying: no purchase result, the paywall stays.
        val state = fragment.viewModel.state.value.purchaseResultState as PurchaseState.Purchased
        assertFalse(state.purchaseResult is PurchaseResult.Success)
        assertFalse(ReminderPaywallResultAction.Purchased in results)
        assertTrue(fragment.isAdded)
    }
}
