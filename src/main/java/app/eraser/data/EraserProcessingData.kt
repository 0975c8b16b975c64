/*
 * Serializable holder of an optional image file id and correlation ID, both null by default.
 */
package app.eraser.data

import kotlinx.serialization.Serializable

@Serializable
data class EraserProcessingData(
    val imageFileId: String? = null,
    val correlationID: String? = null
)
