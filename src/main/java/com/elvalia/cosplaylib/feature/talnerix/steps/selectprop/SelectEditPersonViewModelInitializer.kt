package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object SelectEditPersonViewModelInitializer : (CreationExtras) -> SelectEditPersonViewModel {

    override operator fun invoke(extras: CreationExtras): SelectEditPersonViewModel {
        // Throws if the extras carry no Application, for example when the factory is not
        // Android-aware.
        val application: Application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        return SelectEditPersonViewModel(application)
    }
}
