package com.elvalia.cosplaylib.core.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.w_2
import com.elvalia.aitemplate.presenter.analysisresult.fragment.ViewModelProviderHelper
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.databinding.FragmentWebviewBinding
import res.StyleIds

class WebViewDialogFragment : BaseDialogFragment() {

    /**
     * Created on first access. The key is the default-key prefix plus the qualified name, so
     * repeat lookups in this store return the same instance.
     */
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
        // Local and anonymous classes have no qualified name and are rejected here.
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
        const val DEFAULT_ARG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL, so only the theme changes. This must run in onCreate, before
        // the dialog is built.
        setStyle(DEFAULT_ARG, StyleIds.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigns the shared binding field so the base class and the handlers below see this
        // inflated view.
        val webViewBinding = FragmentWebviewBinding.inflate(inflater)
        binding = webViewBinding
        return webViewBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // requireArguments throws when none were set. A missing key yields the text "null", not an
        // empty string.
        url = args.getString(WebViewFragment.WEB_VIEW_URL).toString()
        val title = args.getString(WebViewFragment.TITLE).toString()
        (binding as FragmentWebviewBinding?)?.toolbarTitleTV?.text = title

        super.onViewCreated(view, savedInstanceState)

        val webViewBinding = binding as FragmentWebviewBinding?
        if (webViewBinding != null) {
            val webView = webViewBinding.webView
            // A plain WebViewClient keeps link navigation inside this WebView.
            webView.webViewClient = WebViewClient()
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.settings.setSupportZoom(true)
            webView.loadUrl(url)
        }

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            WebViewDialogBackCallback(this)
        )

        (binding as FragmentWebviewBinding?)?.toolbarLeftIconIV?.setOnClickListener(
            WebViewClickDispatcher(this, 0)
        )
    }
}
