/*
 * Supplies CreationExtras for a view model: the given producer's extras when one was passed,
 * otherwise the hosting activity's default extras.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
