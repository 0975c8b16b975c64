package com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser

/**
 * Apply eraser result.
 * */
sealed class ApplyEraserResult {

    /**
     * Success result.
     * 
     * @property imageId Apply eraser result image id.
     * */
    data class Success(val imageId: String?) : ApplyEraserResult()

    /**
     * Failed result.
     * @property error Apply eraser api error.
     * */
    data class Failed(val error: ApplyEraserAPIError) : ApplyEraserResult()
}
