package app.ai.filters

/**
 * Request to apply a filter on an image
 *
 * @property invoiceToken invoice token
 * @property faceId the face id
 * @property filterId the filter id
 * @property imageId the image id
 *
 */
data class ApplyFilterRequest(
    val invoiceToken: String?,
    val faceId: String,
    val filterId: String,
    val imageId: String
)
