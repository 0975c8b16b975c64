package beauty.makeup.cosmo.app.ui.aifilters

/**
 * Stages of AI filter processing, shown while a photo is analysed.
 */
sealed interface AiFilterProgressState : AiPhotoEditUiState.ProcessState {
    data object Preparing : AiFilterProgressState

    data object Analyzing : AiFilterProgressState

    data object AlmostReady : AiFilterProgressState
}

/** The editors' name for the processing stages. */
typealias AiFilterProcessing = AiFilterProgressState
