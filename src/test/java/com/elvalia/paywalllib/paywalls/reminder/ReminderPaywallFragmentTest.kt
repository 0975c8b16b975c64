/*
 * Drives the reminder paywall fragment against the store provided by the UnpaidPayBox rule. The
 * fragment gets its request through its arguments bundle and reports outcomes through the
 * fragment-result listener registered under the request's key. It exposes product and purchase
 * state through its view model, which the test polls with idleUntil. The purchase runs but yields
 * a non-success result, so no Purchased action reaches the listener and the fragment stays added.
 */
package com.elvalia.paywalllib.paywalls.reminder

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallReminderBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import paymentserver.UnpaidPayBox
import paymentserver.UnpaidPayBox.Companion.idleUntil

@RunWith(RobolectricTestRunner::class)
class ReminderPaywallFragmentTest {

    @get:Rule
    val payBox = UnpaidPayBox()

    @Test
    fun purchaseAgainstTheUnpaidStoreKeepsThePaywallOpen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The listener below is registered under the same "REMINDER_TEST" key that this request
        // carries first.
        val request = ReminderPaywallFragmentRequest(
            "REMINDER_TEST", null, "test",
            PaywallProductInfo.ReminderPaywallProductInfo("beauty.makeup.cosmo.subs.weeklyfree499"), false, null,
        )
        val fragment = ReminderPaywallFragment().apply {
            arguments = bundleOf("ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST" to request)
        }
        val results = mutableListOf<ReminderPaywallResultAction>()
        // The listener is registered before the fragment is added, with the activity as lifecycle
        // owner, so any result posted while the activity is started is recorded.
        activity.supportFragmentManager.setFragmentResultListener(
            "REMINDER_TEST", activity, ReminderPaywallResultListener { results += it }
        )
        // commitNow attaches the fragment synchronously, so its view exists for the binding on the
        // next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = PaywalllibFragmentPaywallReminderBinding.bind(fragment.requireView())

        // The store lists the product, so the button becomes a purchase button.
        idleUntil { fragment.viewModel.state.value.productListState is ProductLoadState.Loaded }
        assertEquals("2", binding.btnPurchase.tag)

        binding.btnPurchase.performClick()
        // The state reaches Purchased even without payment; whether the purchase succeeded lives
        // in its purchaseResult, which is checked below.
        idleUntil { fragment.viewModel.state.value.purchaseResultState is PurchaseState.Purchased }

        // The user leaves the store sheet without paying: no purchase result, the paywall stays.
        val state = fragment.viewModel.state.value.purchaseResultState as PurchaseState.Purchased
        assertFalse(state.purchaseResult is PurchaseResult.Success)
        assertFalse(ReminderPaywallResultAction.Purchased in results)
        assertTrue(fragment.isAdded)
    }
}
