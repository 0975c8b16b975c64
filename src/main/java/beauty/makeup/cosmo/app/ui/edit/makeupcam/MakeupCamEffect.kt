/*
 * One-shot effects the makeup camera screen emits to its host: errors, sharing, a filtered photo's
 * path, a saved video's path, or continuing to the super editor.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

sealed interface MakeupCamEffect {
    class ErrorEffect(
        message: String = "Unknown Error",
        val error: Throwable? = null,
    ) : MakeupCamEffect

    class ShareEffect(
        val source: String,
        val type: String,
        val detail: String?
    ) : MakeupCamEffect

    class PhotoFilteredEffect(val filteredPhotoPath: String) :
        MakeupCamEffect

    class VideoSavedEffect(val videoPath: String) : MakeupCamEffect
    data object ContinueToSuperEditor : MakeupCamEffect
}
