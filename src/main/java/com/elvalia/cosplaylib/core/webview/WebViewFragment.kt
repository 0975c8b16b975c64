package com.elvalia.cosplaylib.core.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.w_2
import com.elvalia.aitemplate.presenter.analysisresult.fragment.ViewModelProviderHelper
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.databinding.FragmentWebviewBinding
import com.elvalia.cosplaylib.uimodule.extensions.debounceClick
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView

class WebViewFragment : BaseFragment() {

    private val _viewModel by lazy {
        val factory = m2.b_2(
            m2.e_2(
                WebViewViewModel::class.java,
                WebViewViewModelInitializer
            )
        )
        val viewModelProvider = ViewModelProviderHelper.createViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras,
            WebViewViewModel::class.java,
            "modelClass"
        )
        val modelClass = w_2.a(WebViewViewModel::class.java, "modelClass", "modelClass", "<this>")
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModelProvider.a(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass
        ) as WebViewViewModel
    }

    override fun getViewModel(): BaseViewModel {
        return _viewModel
    }

    override fun createBinding(): h5.a_2 {
        return FragmentWebviewBinding.inflate(layoutInflater)
    }

    var url = ""

    companion object {
        /**
         * Argument keys, also read by WebViewDialogFragment.
         */
        const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val TITLE = "TITLE"
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        val args = requireArguments()
        // A missing key yields the text "null", not an empty string.
        url = args.getString(WEB_VIEW_URL).toString()
        val title = args.getString(TITLE).toString()
        (binding as FragmentWebviewBinding?)?.toolbarTitleTV?.text = title

        super.onViewCreated(view, savedInstanceState)

        val webViewBinding = binding as FragmentWebviewBinding?
        if (webViewBinding != null) {
            val webView = webViewBinding.webView
            webView.webViewClient = WebViewClient()
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.settings.setSupportZoom(true)

            webView.loadUrl(url)
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, WebViewFragmentBackCallback(this)
        )

        (binding as FragmentWebviewBinding?)?.toolbarLeftIconIV?.setOnClickListener {
            it.debounceClick(300L)
            (binding as FragmentWebviewBinding?)?.run {
                // Steps back through page history first; the screen is left only when no history
                // remains.
                if (webView.canGoBack()){
                    webView.goBack()
                } else{
                    // Swaps the WebView for the placeholder before the navigation call.
                    dummyView.showView()
                    webView.hideView()
                    androidx.navigation.fragment.c_2.a(this@WebViewFragment).r()
                }
            }
        }

    }
}
