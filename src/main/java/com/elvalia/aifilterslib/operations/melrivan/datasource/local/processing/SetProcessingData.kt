package com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing

import processingdata.ProcessingData

// Ignores the stored data and replaces it with the given ids.
fun setProcessingData(
    imageFileId: String,
    correlationId: String
): suspend (ProcessingData) -> ProcessingData = {
    ProcessingData(imageFileId, correlationId)
}
