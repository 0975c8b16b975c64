/*
 * Session state: processing state, detected faces and the chosen face, defaulting to Preparing
 * with none.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import beauty.makeup.cosmo.app.ui.aifilters.AiFilterProgressState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState.ProcessState

data class PhotoMakeupUiState(
    val state: ProcessState = AiFilterProgressState.Preparing,
    val faceList: List<SelectableFace>? = null,
    val selectedFace: SelectableFace? = null
) {
    /**
     * Equals the indexText of the face at index 0.
     */
    val initialFaceKey = "0"
}
