/*
 * One-shot requests that HomeRoute collects and turns into a toast or a navigation call. Because
 * the interface is sealed, each new case needs its own branch in processHomeEvent.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.data.edit.SeModule

sealed interface HomeEvent {
    data object FeedbackSentSuccess : HomeEvent
    data class NavigateToPaywall(
        val source: String,
        val type: String?,
        val appModule: String?,
        val colorAnalysisType: String?
    ) : HomeEvent
    data object NavigateToCosplayFlow : HomeEvent
    /**
     * A null module or section is passed to the super editor callback unchanged.
     */
    data class ContinueToSuperEditor(val seModule: SeModule?, val sectionId: String?) : HomeEvent
    data class NavigateToColorAnalysisFlow(val sectionId: String, val colorAnalysisType: String, val access: String) : HomeEvent
    data class NavigateToCartoonFlow(val sectionId: String, val filterId: String) : HomeEvent
    data class NavigateToGoldenRatioFlow(val sectionId: String, val access: String) : HomeEvent
}
