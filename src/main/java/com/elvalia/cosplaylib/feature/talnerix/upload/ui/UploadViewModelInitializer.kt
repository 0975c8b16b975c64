/*
 * Builds an UploadViewModel from the Application found in the creation extras; the !! throws a
 * NullPointerException when no Application is stored under APPLICATION_KEY.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object UploadViewModelInitializer : (CreationExtras) -> UploadViewModel {
    override fun invoke(extras: CreationExtras): UploadViewModel {
        val application = (extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!! as Application)
        return UploadViewModel(application)
    }
}
