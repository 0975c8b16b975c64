/*
 * Builds the view model from CreationExtras by taking the Application and passing its application
 * context to the constructor.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object ViewModelInitializer :
    Function1<CreationExtras, AiTemplateLibAnalysisResultViewModel> {
    override fun invoke(extras: CreationExtras): AiTemplateLibAnalysisResultViewModel {
        // The !! throws if the extras carry no Application.
        val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!

        return AiTemplateLibAnalysisResultViewModel(application.applicationContext!!)
    }
}
