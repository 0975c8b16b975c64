/*
 * Collects the product-list status while the fragment is STARTED and, on ERROR, puts the paywall
 * into a retry state that shows either the billing error or the network error message; other
 * statuses are ignored.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.uimodule.extensions.hideGroup
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.isViewShown
import com.elvalia.cosplaylib.uimodule.extensions.showView
import kotlinx.coroutines.flow.collectLatest

class ProductsStatusObserver(private val fragment: PaywallDialogFragment) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.productsStatusFlow.collectLatest {
                when (it) {
                    Status.ERROR -> {
                        fragment.binding?.let {
                            with(it) {
                                circleProgressBarInf.hideView()
                                continueBtn.text = fragment.getString(
                                    R.string.retry
                                )

                                /**
                                 * if billing client error, show error message.
                                 */
                                if (fragment.viewModel.billingStatusFlow.value == Status.ERROR) {
                                    // The billing status is read from the flow's current value, so
                                    // a billing failure takes priority over a product-load failure
                                    // and also hides the offers.
                                    googleError.showView()
                                    networkError.hideView()

                                    errorInvisibleGroup.hideGroup()
                                } else if (!firstOffer.isViewShown()) {
                                    /**
                                     * show network error message for product list load errors.
                                     */
                                    googleError.hideView()
                                    // Reached only when billing is not in ERROR and the first
                                    // offer is not shown. A product error that arrives after the
                                    // offers were displayed therefore keeps them visible and
                                    // changes only the button text and the spinner.
                                    networkError.showView()

                                    errorInvisibleGroup.showView()
                                }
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
