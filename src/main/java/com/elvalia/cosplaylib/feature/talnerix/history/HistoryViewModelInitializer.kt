/*
 * Builds a HistoryViewModel from CreationExtras by passing it the Application; it throws when the
 * extras hold no value for APPLICATION_KEY, because that value is force-unwrapped.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object HistoryViewModelInitializer : (CreationExtras) -> HistoryViewModel {
  override fun invoke(initializer: CreationExtras): HistoryViewModel {
    val application = initializer[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
    return HistoryViewModel(appContext = application)
  }
}
