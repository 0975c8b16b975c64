/*
 * Builds a SelectEditViewModel from creation extras, taking the Application from APPLICATION_KEY.
 * The non-null assertion throws if no application is supplied.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object SelectEditPersonViewModelInitializer : (CreationExtras) -> SelectEditViewModel {

    override operator fun invoke(extras: CreationExtras): SelectEditViewModel {
        val application: Application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
        return SelectEditViewModel(application)
    }
}
