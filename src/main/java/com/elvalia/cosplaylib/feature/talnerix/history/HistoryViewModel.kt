/*
 * Holds the history screen's state: an event holder wrapping the shared analytics object, the
 * shared result repository, two use-case objects built from the application, an optional adapter
 * slot and three state flows. The shared objects live in static instance fields on their classes,
 * so every view model built after the first reuses them. Nothing shown here reads or writes the
 * flows; other code drives them.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import com.elvalia.cosplaylib.core.base.ui.BaseViewModel
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.AiAvatarGenerationUseCase
import com.elvalia.cosplaylib.feature.talnerix.common.usecase.GalbeRioUseCaseCheckProcess
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryResultAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepository
import app.tracking.AppAnalytics

class HistoryViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    // Shared instances are created lazily on first use
    val store: HistoryEventHolder = run {
        // The static instance is set only while it is empty, so the first view model's application
        // becomes the analytics context for all later ones.
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
        HistoryEventHolder(AppAnalytics.instance!!)
    }
    val repository: CosplayResultRepository = run {
        // Same check-then-set step as above; the repository gets the application context rather
        // than the Application itself.
        if (CosplayResultRepositoryImpl.instance == null) {
            CosplayResultRepositoryImpl.instance = CosplayResultRepositoryImpl(appContext.applicationContext)
        }
        CosplayResultRepositoryImpl.instance!!
    }
    val checkProcess = GalbeRioUseCaseCheckProcess(appContext)
    val galbeRioUseCase = AiAvatarGenerationUseCase(appContext)
    var adapter: HistoryResultAdapter? = null

    /**
     * Both item flows are typed Any?, so collectors must check the type; null means no item is
     * chosen.
     */
    val selectedItem: MutableStateFlow<Any?> = MutableStateFlow(null)
    val pendingDeleteItem: MutableStateFlow<Any?> = MutableStateFlow(null)
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

}
