/*
 * Supplies the hosting activity's default view model factory, looked up on each call rather than
 * at construction; requireActivity throws if the fragment is not attached.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelProviderFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
