package com.elvalia.aifilterslib.operations.melrivan.datasource.local.processing

import processingdata.ActiveDialog

// Ignores the stored data and replaces it with the given ids.
fun setProcessingData2(
    imageFileId: String,
    correlationId: String
): suspend (ActiveDialog) -> ActiveDialog = {
    ActiveDialog(imageFileId, correlationId)
}
