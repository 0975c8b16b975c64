/*
 * Shows a web page in a navigation fragment: the bundle's WEB_VIEW_URL and TITLE strings fill the
 * URL and toolbar title, the WebView loads the URL with DOM storage, images and zoom on, and back
 * presses and the toolbar's left icon are handled.
 */
package com.elvalia.cosplaylib.core.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.databinding.FragmentWebviewBinding
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView

class WebViewFragment : BaseFragment<FragmentWebviewBinding>() {

    override val viewModel: WebViewViewModel by lazy {
        ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(WebViewViewModel::class.java, WebViewViewModelInitializer)
            )
        )[WebViewViewModel::class.java]
    }

    override fun createBinding(): FragmentWebviewBinding {
        return FragmentWebviewBinding.inflate(layoutInflater)
    }

    var url = ""

    companion object {
        /**
         * These keys are also read by WebViewDialogFragment, so renaming them changes what both
         * screens find in their arguments.
         */
        const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val TITLE = "TITLE"
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        val args = requireArguments()
        url = args.getString(WEB_VIEW_URL).toString()
        // A missing TITLE comes out as the text "null" on the toolbar.
        val title = args.getString(TITLE).toString()
        binding?.toolbarTitleTV?.text = title

        super.onViewCreated(view, savedInstanceState)

        val webViewBinding = binding
        if (webViewBinding != null) {
            val webView = webViewBinding.webView
            webView.webViewClient = WebViewClient()
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.settings.setSupportZoom(true)

            webView.loadUrl(url)
        }
        // Registered with viewLifecycleOwner, so the callback is dropped along with this view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, WebViewFragmentBackCallback(this)
        )

        binding?.toolbarLeftIconIV?.setOnClickListener {
            // Same steps as kind 0 in WebViewClickDispatcher: go back in web history if possible,
            // otherwise hide the web view and leave via navigateUp.
            it.debounceClick(300L)
            binding?.run {
                if (webView.canGoBack()){
                    webView.goBack()
                } else{
                    dummyView.showView()
                    webView.hideView()
                    findNavController().navigateUp()
                }
            }
        }

    }
}
