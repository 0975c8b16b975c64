/*
 * Shows a web page in a dialog fragment: arguments supply the URL and toolbar title, the WebView
 * loads that URL, and the toolbar's left icon and the system back press handle leaving. It reads
 * WebViewFragment's argument keys, so callers build the same bundle for both screens, and its view
 * model comes from WebViewViewModelInitializer.
 */
package com.elvalia.cosplaylib.core.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.InitializerViewModelFactory
import app.viewmodel.ViewModelInitializer
import com.elvalia.cosplaylib.core.base.ui.BaseDialogFragment
import com.elvalia.cosplaylib.databinding.FragmentWebviewBinding
import res.StyleIds

class WebViewDialogFragment : BaseDialogFragment<FragmentWebviewBinding>() {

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
        const val DEFAULT_ARG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DEFAULT_ARG is 0, the value of DialogFragment.STYLE_NORMAL, so only the theme is
        // overridden.
        setStyle(DEFAULT_ARG, StyleIds.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated and stored here, so it is non-null when onViewCreated reads it.
        val webViewBinding = FragmentWebviewBinding.inflate(inflater)
        binding = webViewBinding
        return webViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // A missing argument gives null, which toString turns into the text "null" for the URL or
        // title.
        url = args.getString(WebViewFragment.WEB_VIEW_URL).toString()
        val title = args.getString(WebViewFragment.TITLE).toString()
        binding?.toolbarTitleTV?.text = title

        super.onViewCreated(view, savedInstanceState)

        val webViewBinding = binding
        if (webViewBinding != null) {
            val webView = webViewBinding.webView
            // A plain WebViewClient keeps followed links loading inside this WebView instead of
            // handing them to another app.
            webView.webViewClient = WebViewClient()
            webView.settings.domStorageEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.settings.setSupportZoom(true)
            webView.loadUrl(url)
        }

        // Tied to viewLifecycleOwner, this back callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            WebViewDialogBackCallback(this)
        )

        binding?.toolbarLeftIconIV?.setOnClickListener(
            WebViewClickDispatcher(this, 0)
        )
    }
}
