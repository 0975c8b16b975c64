package com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing

import processingdata.ProcessingData

// Ignores the stored data and replaces it with an empty entry.
internal val resetProcessingData: suspend (ProcessingData) -> ProcessingData = {
    ProcessingData(
        imageFileId = null,
        correlationId = null
    )
}
