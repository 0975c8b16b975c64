package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Unlike the extras provider, the last fallback here is the fragment's own factory rather than an
 * empty value; the owner is resolved on first call.
 */
public class ViewModelProviderFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // Return the default view model factory of the ViewModelStoreOwner
        // if it has one, otherwise fallback to the Fragment's default.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
