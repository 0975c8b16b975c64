/*
 * Handles the toolbar's save-all action by logging two analytics events and reading the current
 * subscription state once from PayBox's flow. It then either shows the loading layout and starts
 * downloading every image, or opens the save-all paywall. Download progress and the result come
 * back through the view model's save state.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SaveAllClickListener(private val fragment: ResultListFragment) : StandardCustomToolbar.ToolbarClickListener {

    override fun onClick() {
        fragment.lifecycleScope.launch {
            fragment.viewModel.analytics.logEvent(null, "app_convert")
            fragment.viewModel.analytics.logEvent(null, "appSaveAll")

            // first() suspends until the flow emits, and a null value counts as not subscribed.
            val subData = PayBoxInstance.subscriptionFlow.first()

            // Subscribers download everything directly, others see the paywall
            if (subData?.isSubscribed() == true) {
                fragment.binding?.loadingLayout?.showView()
                fragment.viewModel.downloadAllImage(fragment.requireActivity())
            } else {
                fragment.showSaveAllPaywall(null)
            }
        }
    }
}
