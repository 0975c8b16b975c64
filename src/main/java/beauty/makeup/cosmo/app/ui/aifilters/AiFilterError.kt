/*
 * Sealed set of failures an AI photo-edit run can end in, each also usable as a process state;
 * some carry the tool's SeModule or an optional reason string.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.data.edit.SeModule

sealed interface AiFilterError : AiPhotoEditUiState.ProcessState {
    data object UnknownError : AiFilterError
    data object ExcessiveUseError : AiFilterError
    data object ConnectionError : AiFilterError
    data object NoFaceFoundError : AiFilterError
    data class NoFaceFoundErrorFromTool(val seModule: SeModule) : AiFilterError
    data class TimeZoneError(val reason: String?) : AiFilterError
    data class OtherFraudError(val reason: String?) : AiFilterError
}
