/*
 * Returns the host activity's ViewModelStore, so ViewModels are scoped to the activity; throws
 * when the fragment is unattached.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
