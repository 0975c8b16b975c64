package cosplay.ai.superres.remote.send.model

/**
 * The success response model of super res API
 * @param image_id The id of the image
 */
data class SuperResolutionResponseModel(
    val image_id: String?
)
