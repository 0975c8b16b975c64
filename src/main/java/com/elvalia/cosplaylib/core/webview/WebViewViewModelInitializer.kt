package com.elvalia.cosplaylib.core.webview

internal object WebViewViewModelInitializer : (m2.a_2) -> WebViewViewModel {

    /**
     * Ignores the extras and always builds a new instance; reuse comes from the provider's store.
     */
    override fun invoke(extras: m2.a_2): WebViewViewModel {
        return WebViewViewModel()
    }
}
