/*
 * Intercepts system back for WebViewDialogFragment. It goes back through the web view's history
 * first and closes the dialog only when none remains.
 */
package com.elvalia.cosplaylib.core.webview

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.extensions.clearWebView
import com.elvalia.cosplaylib.uimodule.extensions.hide

class WebViewDialogBackCallback(val fragment: WebViewDialogFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.binding?.let { binding ->
            binding.webView.apply {
                if (canGoBack()) {
                    goBack()
                } else {
                    // Disabling first stops this callback from catching further back presses while
                    // the dialog is popped.
                    this@WebViewDialogBackCallback.isEnabled = false
                    binding.dummyView.hide()
                    clearWebView()
                    fragment.findNavController().navigateUp()
                }
            }
        }
    }
}
