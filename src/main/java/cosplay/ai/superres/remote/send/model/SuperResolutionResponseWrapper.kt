package cosplay.ai.superres.remote.send.model

/**
 * The wrapper of the super resolution response
 */
sealed class SuperResolutionResponseWrapper {
    /**
     * Success can still hold null data, and image_id can also be null.
     */
    data class Success(val data: SuperResolutionResponseModel?) : SuperResolutionResponseWrapper()
    data class Error(val code: Int) : SuperResolutionResponseWrapper()
}
