/*
 * Creation function for ViewModelProvider that ignores the CreationExtras and builds a new
 * WebViewViewModel on each call.
 */
package com.elvalia.cosplaylib.core.webview

import androidx.lifecycle.viewmodel.CreationExtras

internal object WebViewViewModelInitializer : (CreationExtras) -> WebViewViewModel {

    override fun invoke(extras: CreationExtras): WebViewViewModel {
        return WebViewViewModel()
    }
}
