/*
 * Collects the paywall view model's billing status while the fragment is at least STARTED and,
 * when it reports ERROR, switches the paywall into its billing-error state; every other status is
 * ignored.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hideGroup
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import kotlinx.coroutines.flow.collectLatest

class BillingStatusObserver(private val fragment: PaywallDialogFragment) {

    suspend fun run() {
        // repeatOnLifecycle cancels the collection when the fragment drops below STARTED and
        // restarts it on the next start, so views are changed only while the fragment is started.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.billingStatusFlow.collectLatest {
                when (it) {
                    Status.ERROR -> {
                        /**
                         * on billing error, show the error view and hide the offers.
                         */
                        fragment.binding?.let {
                            with(it) {
                                circleProgressBarInf.hideView()
                                continueBtn.text = fragment.getString(
                                    R.string.retry
                                )
                                googleError.showView()
                                networkError.hideView()

                                // errorInvisibleGroup stays hidden until ProductsEventsObserver
                                // shows it again after a successful product fetch.
                                errorInvisibleGroup.hideGroup()
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
