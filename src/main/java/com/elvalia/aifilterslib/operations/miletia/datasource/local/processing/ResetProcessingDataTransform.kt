/*
 * Clears processing data by ignoring the input and returning a new ProcessingData built with both
 * arguments null.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing

import processingdata.ProcessingData

class ResetProcessingDataTransform {
    suspend operator fun invoke(data: ProcessingData): ProcessingData {
        return ProcessingData(null, null)
    }
}
