/*
 * Routes a view click by kind: 0 steps back in a WebViewDialogFragment, 1 fires an EditBanner's
 * pro listener, and any other value closes a TrickyPaywallFragment. The target must match its
 * kind, since each branch casts it and a mismatch throws ClassCastException.
 */
package com.elvalia.cosplaylib.core.webview

import android.view.View
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.databinding.FragmentWebviewBinding
import com.elvalia.cosplaylib.uimodule.banner.EditBanner
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragmentResultAction

class WebViewClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> with(target as WebViewDialogFragment) {
                v!!.debounceClick(300L)
                (binding as FragmentWebviewBinding?)?.run {
                    // Walks back through web history first; only with no history left does it show
                    // dummyView, hide the web view and navigate up.
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        dummyView.showView()
                        webView.hideView()
                        findNavController().navigateUp()
                    }
                }
            }
            1 -> with(target as EditBanner) {
                proListener?.invoke()
            }
            else -> with(target as TrickyPaywallFragment) {
                // While a purchase is loading the click is ignored; otherwise the back callback is
                // disabled before the close is logged and the Closed result is set.
                if (viewModel.isPurchaseLoading()) return
                backCallback?.isEnabled = false
                viewModel.logEvent("proClose")
                setResult(TrickyPaywallFragmentResultAction.Closed)
            }
        }
    }
}
