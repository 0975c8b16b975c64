/*
 * Replaces processing data with the image file id and correlation ID given at construction,
 * ignoring the incoming value entirely.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing

import processingdata.ProcessingData

class SetProcessingDataTransform(
    private val imageFileId: String,
    private val correlationID: String,
) {
    suspend operator fun invoke(data: ProcessingData): ProcessingData {
        return ProcessingData(imageFileId, correlationID)
    }
}
