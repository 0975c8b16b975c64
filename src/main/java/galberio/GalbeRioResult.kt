package galberio

import app.cosplay.model.ContentResponse

/**
 * A face swap check's answer as the cosplay library's result list reads it: the face image, and the
 * cosplay generation it belongs to.
 */
data class GalbeRioResult(
    val imageUrl: String?,
    val cosplayGenerationContext: ContentResponse?
)
