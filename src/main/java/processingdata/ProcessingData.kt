package processingdata

import kotlinx.serialization.Serializable

/**
 * The filters process in progress: the analysed image's id and the correlation id that apply
 * requests are sent under. Both are null until a photo has been analysed.
 */
@Serializable
data class ProcessingData(
    val imageFileId: String?,
    val correlationId: String?,
)
