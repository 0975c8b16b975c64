package com.elvalia.cosplaylib.core

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Ignores the extras, because the view model is built with no arguments.
 */
internal object MainActivityViewModelInitializer : (CreationExtras) -> MainActivityViewModel {
    override fun invoke(extras: CreationExtras): MainActivityViewModel = MainActivityViewModel()
}
