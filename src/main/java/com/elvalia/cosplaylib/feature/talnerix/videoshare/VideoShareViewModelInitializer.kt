/*
 * Builds VideoShareFragmentViewModel from CreationExtras, which must hold the Application under
 * APPLICATION_KEY; if it is missing, the !! throws.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal val videoShareViewModelInitializer: CreationExtras.() -> VideoShareFragmentViewModel = {
    VideoShareFragmentViewModel(
        this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
    )
}
