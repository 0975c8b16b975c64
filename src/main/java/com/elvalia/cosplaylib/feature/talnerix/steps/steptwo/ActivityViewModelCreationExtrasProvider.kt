/*
 * Supplies view model CreationExtras, using the given producer when there is one and otherwise the
 * hosting activity's defaults.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // The activity is looked up only when there is no producer, and requireActivity throws if
        // the fragment is not attached.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
