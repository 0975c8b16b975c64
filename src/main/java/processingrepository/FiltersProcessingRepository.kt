/*
 * Both methods replace the stored filters process in a single DataStore update, by applying a
 * transform to the current value. The store is reached through the local data source's context.
 */
package processingrepository

import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.FiltersProcessingLocalDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.ResetProcessingDataTransform
import com.elvalia.aifilterslib.operations.miletia.datasource.local.processing.SetProcessingDataTransform

/**
 * Writes the filters process in progress through the local data source.
 */
class FiltersProcessingRepository(
    val localDataSource: FiltersProcessingLocalDataSource,
) {
    suspend fun setProcessingData(imageFileId: String, correlationID: String) {
        with(localDataSource) {
            // updateData runs the transform on the latest stored value and suspends until the
            // result is written, so concurrent updates do not overwrite each other.
            context.dataStore.updateData { SetProcessingDataTransform(imageFileId, correlationID)(it) }
        }
    }

    suspend fun resetProcessingData() {
        with(localDataSource) {
            context.dataStore.updateData { ResetProcessingDataTransform()(it) }
        }
    }
}
