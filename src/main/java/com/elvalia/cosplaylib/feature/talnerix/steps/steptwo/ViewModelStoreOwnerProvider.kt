/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner supplier; the cast throws
 * ClassCastException when the produced object is not a ViewModelStoreOwner.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
