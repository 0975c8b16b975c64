/*
 * Routes a View click to behaviour chosen by the integer type. 0 steps a WebViewFragment's web
 * view back through its history, or hides, clears and leaves the screen. 1 runs a ProgressBanner's
 * proListener. Any other value passes the click to TrickyPaywallFragment.onViewClicked.
 */
package com.elvalia.cosplaylib.core.webview

import android.view.View
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.banner.ProgressBanner
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick
import com.elvalia.cosplaylib.uimodule.extensions.clearWebView
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment

/**
 * target must match type, because each branch casts it: type 1 with a WebViewFragment throws
 * ClassCastException.
 */
class DelegatingClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = target as WebViewFragment
                // v!! throws if the click arrives without a view.
                v!!.preventDoubleClick(300L)
                // A null binding makes the click do nothing.
                fragment.binding?.let { binding ->
                    binding.webView.apply {
                        if (canGoBack()) {
                            goBack()
                        } else {
                            binding.dummyView.hide()
                            clearWebView()
                            fragment.findNavController().navigateUp()
                        }
                    }
                }
            }

            1 -> {
                val progressBanner = target as ProgressBanner
                progressBanner.proListener?.invoke()
            }

            else -> {
                TrickyPaywallFragment.onViewClicked(target as TrickyPaywallFragment, v)
            }
        }
    }
}
