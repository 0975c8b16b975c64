package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

/** The app's entry to the acquisition library: waits for the library to start, then follows it. */
object AcquisitionManager {

    @OptIn(ExperimentalCoroutinesApi::class)
    fun acquisitionDataFlow(): Flow<AcquisitionData> =
        flow {
            AcquisitionHolder.isInitialized.filter { it }.first()
            emit(AcquisitionHolder.acquisition!!)
        }.flatMapLatest { it.acquisitionDataFlow() }
}
