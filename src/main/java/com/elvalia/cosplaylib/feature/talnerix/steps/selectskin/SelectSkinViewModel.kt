/*
 * Builds the skin type view model, which exposes a nullable string state flow starting at null and
 * a repository wired to the process-wide SkinTypeDataSource. If no shared data source exists yet,
 * this view model creates it from its application context; otherwise it reuses the existing one.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel

import datasource.SkinTypeDataSource

import kotlinx.coroutines.flow.MutableStateFlow

import repository.SkinTypeServiceRepository

class SelectSkinTypeViewModel(appContext: Application) : BaseViewModel(), DefaultLifecycleObserver {

    val repository: SkinTypeServiceRepository

    val uiState = MutableStateFlow<String?>(null)

    init {
        // Lazily create the shared data source instance
        if (SkinTypeDataSource.instance == null) {
            SkinTypeDataSource.instance = SkinTypeDataSource(appContext)
        }
        val dataSource = SkinTypeDataSource.instance!!
        repository = SkinTypeServiceRepository(dataSource)
    }

}
