package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import processingdata.ProcessingData

/**
 * The filters process in progress (image id and correlation id), kept in one DataStore file so
 * that apply requests after the analysis find the correlation id they belong to.
 */
class FiltersProcessingLocalDataSource(val context: Context) {

    private val store: DataStore<ProcessingData> = DataStoreFactory.create(
        serializer = ProcessingPhotoLocalSerializer(),
        produceFile = { context.dataStoreFile("miletia_processing_data.json") }
    )

    val Context.dataStore: DataStore<ProcessingData>
        get() = store

    companion object {
        /** One instance per process: a DataStore file may have only one active store. */
        @Volatile
        var instance: FiltersProcessingLocalDataSource? = null
    }
}
