/*
 * Turns the home screen's section list into lazy list items by picking a composable for each
 * section subtype. The edit module, feedback and Pro banner clicks are wrapped so that each first
 * logs a home selection through analytics and then calls the caller's handler. Other sections pass
 * the caller's section and item callbacks straight to their views. The list keeps no state of its
 * own: it reads the sections and uiState's isUserPro again on every composition.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.ui.home.components.AiAvatarView
import beauty.makeup.cosmo.app.ui.home.components.AllLooksView
import beauty.makeup.cosmo.app.ui.home.components.BeautyView
import beauty.makeup.cosmo.app.ui.home.components.CarouselView
import beauty.makeup.cosmo.app.ui.home.components.CartoonView
import beauty.makeup.cosmo.app.ui.home.components.EditModuleView
import beauty.makeup.cosmo.app.ui.home.components.FeedbackView
import beauty.makeup.cosmo.app.ui.home.components.LookLabView
import beauty.makeup.cosmo.app.ui.home.components.PopularView
import beauty.makeup.cosmo.app.ui.home.components.ProBannerView

/**
 * One list entry per home section, keyed by the section's key, each drawn by the view of its type.
 * Unknown sections draw nothing, and the Pro banner shows only while isUserPro is false.
 */
internal fun LazyListScope.homeContent(
    sections: List<Section>,
    uiState: HomeUiState,
    analytics: Analytics,
    onSectionClick: (Section) -> Unit,
    onItemClick: (Item, String) -> Unit,
    onTrialCardClick: () -> Unit,
    onFeedbackCardClick: () -> Unit,
    onModuleClick: (AppModule?, SeModule?, String) -> Unit,
) {
    // Stable keys let Compose keep each item's state when sections move, so two sections sharing a
    // sectionKey would clash. In the edit module branch, a module click logs SUPER_EDITOR as both
    // appModule and path, with the clicked module's id as editFeature, then forwards SUPER_EDITOR
    // with that module. The start button instead logs the fixed startEditing pair and forwards a
    // null module with this section's id.
    items(count = sections.size, key = { index -> sections[index].sectionKey }) { index ->
        when (val section = sections[index]) {
            is Section.AiAvatarSection -> AiAvatarView(section, onSectionClick, onItemClick)
            is Section.AllLooksSection -> AllLooksView(section, onSectionClick, onItemClick)
            is Section.BeautySection -> BeautyView(section, onSectionClick, onItemClick)
            is Section.CarouselSection -> CarouselView(section, onItemClick)
            is Section.CartoonSection -> CartoonView(section, onSectionClick, onItemClick)
            is Section.PopularSection -> PopularView(section, onSectionClick, onItemClick)
            is Section.LookLabSection -> LookLabView(section, onItemClick)
            is Section.EditModuleSection -> EditModuleView(
                section = section,
                onModuleClick = { seModule, sectionId, _ ->
                    analytics.logHomeSelected(
                        listOf(
                            "appModule" to AppModule.SUPER_EDITOR.id,
                            "section" to sectionId,
                            "editFeature" to seModule.id,
                            "path" to AppModule.SUPER_EDITOR.id,
                        )
                    )
                    onModuleClick(AppModule.SUPER_EDITOR, seModule, sectionId)
                },
                onStartEditClick = {
                    analytics.logHomeSelected(
                        listOf("section" to "startEditing", "editFeature" to "startEditing")
                    )
                    onModuleClick(AppModule.SUPER_EDITOR, null, section.sectionId)
                },
            )
            is Section.FeedbackSection -> FeedbackView(
                section = section,
                onClick = {
                    analytics.logHomeSelected(listOf("section" to section.sectionId))
                    onFeedbackCardClick()
                },
            )
            is Section.ProBannerSection -> if (uiState.isUserPro == false) {
                // Comparing with false means only a definite false shows the banner. Any other
                // value, null included if the type allows it, leaves this item present under its
                // key but empty.
                ProBannerView(
                    section = section,
                    onClick = {
                        analytics.logHomeSelected(listOf("section" to section.sectionId))
                        onTrialCardClick()
                    },
                )
            }
            is Section.UnknownSection -> Unit
        }
    }
}
