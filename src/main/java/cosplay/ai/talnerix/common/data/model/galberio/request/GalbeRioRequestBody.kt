/*
 * Holds the fields of one request, all nullable. Besides the id and platform strings it has one
 * slot per operation kind, each typed by its own selection body.
 */
package cosplay.ai.talnerix.common.data.model.galberio.request

import cosplay.ai.talnerix.common.data.model.galberio.requestaivideo.AiVideoSelectionBody
import cosplay.ai.talnerix.common.data.model.galberio.requestanimatediff.AnimateDiffSelectionBody

/**
 * Two slots share a type: cosplay and ai_mix both take GalbeRioSelectionBody, so only the field
 * used tells them apart.
 */
data class GalbeRioRequestBody(
    val file_key: String?,
    val app_id: String?,
    val operation_type: String?,
    val cosplay: GalbeRioSelectionBody?,
    val face_swap_image: GalbeRioCollectionBody?,
    val animate_diff: AnimateDiffSelectionBody?,
    val ai_mix: GalbeRioSelectionBody?,
    val ai_mix_video: AiVideoSelectionBody?,
    val app_platform: String?,
    val invoice_token: String?,
    val user_id: String?
)
