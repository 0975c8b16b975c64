/*
 * Hands out the hosting activity's default view-model factory; requireActivity throws when the
 * fragment is not attached to an activity.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
