/*
 * Describes the destinations the section detail screen can request, and the data classes carry the
 * section id plus string values specific to each flow.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

/**
 * Sealed, so a when over these events must handle each of the five cases.
 */
sealed interface SectionDetailNavEvent {
    data object ContinueToSuperEditor : SectionDetailNavEvent

    data class NavigateToColorAnalysisFlow(
        val sectionId: String,
        val colorAnalysisType: String,
        val access: String,
    ) : SectionDetailNavEvent

    data class NavigateToCartoonFlow(
        val sectionId: String,
        val filterId: String,
    ) : SectionDetailNavEvent

    data class NavigateToGoldenRatioFlow(
        val sectionId: String,
        val access: String,
    ) : SectionDetailNavEvent

    data object NavigateToCosplayFlow : SectionDetailNavEvent
}
