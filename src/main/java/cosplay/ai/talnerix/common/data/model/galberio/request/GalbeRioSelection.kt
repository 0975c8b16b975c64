/*
 * Pairs a prompt_id with an output_image_count, and either may be null.
 */
package cosplay.ai.talnerix.common.data.model.galberio.request

data class GalbeRioSelection(
    val prompt_id: String?,
    val output_image_count: Int?
)
