/*
 * Persists the eraser's in-progress image file ID and correlation ID in a DataStore JSON file and
 * exposes them as a Flow that emits each written record. Callers get the single process-wide
 * instance through initialize, which returns the cached object or creates one under a lock. The
 * record is always replaced whole, either with new IDs or with both IDs null.
 */
package com.elvalia.aieraserlib.operations.eraser.datasource.local.processing

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.eraser.data.EraserProcessingData
import app.photostore.ProcessingPhotoSerializer
import kotlinx.coroutines.flow.Flow

class EraserProcessingLocalDataSource private constructor(private val context: Context) {

    /**
     * Local storage for the eraser's current processing state.
     */
    private val Context.processingEffectData by dataStore(
        fileName = "eraser_processing_v1.json",
        serializer = ProcessingPhotoSerializer()
    )

    private val dataStore: DataStore<EraserProcessingData>
        get() = context.processingEffectData

    /** The process in progress, as last written. */
    val processingData: Flow<EraserProcessingData>
        get() = dataStore.data

    /**
     * Replaces the whole stored record, so a caller must pass both IDs each time because nothing
     * is merged with earlier values.
     */
    suspend fun setProcessingData(imageFileId: String, correlationID: String) {
        dataStore.updateData {
            EraserProcessingData(
                imageFileId = imageFileId,
                correlationID = correlationID
            )
        }
    }

    /**
     * Writes a record with both IDs null instead of deleting the file, so collectors of
     * processingData see an emission with nulls.
     */
    suspend fun resetProcessingData() {
        dataStore.updateData {
            EraserProcessingData(
                imageFileId = null,
                correlationID = null
            )
        }
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: EraserProcessingLocalDataSource? = null

        /**
         * The Context from the first call is kept for the process; contexts passed later are
         * ignored because the cached instance is returned.
         */
        fun initialize(context: Context): EraserProcessingLocalDataSource {
            instance?.let {
                return it
            }

            return createInstance(context)
        }

        @Synchronized
        private fun createInstance(context: Context): EraserProcessingLocalDataSource {
            // Re-checks instance inside the lock so two first calls that race past initialize
            // still create only one object.
            return instance ?: EraserProcessingLocalDataSource(context).also {
                instance = it
            }
        }

    }
}
