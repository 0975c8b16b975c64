package com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing

import processingdata.ActiveDialog

// Ignores the stored data and replaces it with an empty entry.
internal val resetProcessingData2: suspend (ActiveDialog) -> ActiveDialog = {
    ActiveDialog(
        imageFileId = null,
        correlationId = null
    )
}
