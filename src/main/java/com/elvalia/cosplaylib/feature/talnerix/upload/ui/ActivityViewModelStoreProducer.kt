/*
 * Hands out the host activity's view model store, so view models kept there outlive this fragment
 * and are shared with it.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Internal classes for ViewModel creation
internal class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
