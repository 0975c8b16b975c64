/*
 * Supplies creation extras for an activity-scoped view model, using the given extras producer's
 * result when one is set and otherwise the host activity's default extras.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
