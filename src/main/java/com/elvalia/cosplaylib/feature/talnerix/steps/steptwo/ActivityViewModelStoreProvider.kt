/*
 * Looks up the host activity's store on every call, so it throws if the fragment is detached.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Returns the activity's ViewModelStore. */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore
{
    override fun invoke() = fragment.requireActivity().viewModelStore
}
