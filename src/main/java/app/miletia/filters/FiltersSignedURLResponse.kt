package app.miletia.filters

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import zc.b_2

/**
 * The fixed serial name keeps this class's kotlinx.serialization identity when renamed or moved.
 */
@Serializable
@SerialName("com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersSignedURLResponse")
class FiltersSignedURLResponse(
    @SerialName("correlationID") @b_2("correlation_id")
    val correlationId: String?,
    @b_2("upload_url")
    val uploadUrl: String?,
)
