/*
 * Resolves CreationExtras through three fallbacks in order: the caller's producer, then the lazily
 * resolved owner's defaults, then CreationExtras.Empty.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    /**
     * The owner's defaults apply only when it implements HasDefaultViewModelProviderFactory; any
     * other owner yields Empty.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
