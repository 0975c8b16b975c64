/*
 * Closed set of one-shot effects for AI filter screens; being sealed, a when over it can cover
 * every case without an else branch.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData

/**
 * One-shot events for AiPhotoEditRoute. The route ignores ModuleResultReady.
 */
sealed interface AiFilterEffect {
    data object FeedbackSentSuccess : AiFilterEffect

    class ReportIssue(val source: String, val type: String) : AiFilterEffect

    data object NavigateToSuperEditorWithCancel: AiFilterEffect

    class ModuleResultReady(val moduleResultData: ModuleResultData) : AiFilterEffect
    class ModuleResultDismissed(val moduleResultData: ModuleResultData) : AiFilterEffect

    /**
     * Message defaults to unknown_error unless a caller passes another string resource.
     */
    class ShowUnknownError(
        val messageResId: Int = R.string.unknown_error,
    ) : AiFilterEffect
}
