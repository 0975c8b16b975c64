/*
 * Fills a LazyListScope with one lazy item per home section, read from the shared homeSections
 * state each time the list content is built. Key, content type and item content are each delegated
 * to a factory that gets the same sections snapshot. The content factory also receives the click
 * callbacks, analytics, UI state and the selection and feedback-sheet states it may write.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section

private class HomeScreenLazyContent(
    private val homeSections: MutableState<List<Section>?>,
    private val onSectionClick: (Section) -> Unit,
    private val onItemClick: (item: Item, section: String) -> Unit,
    private val uiState: HomeUiState,
    private val analytics: Analytics,
    private val onImagePick: () -> Unit,
    private val selectedAppModule: MutableState<AppModule?>,
    private val selectedSeModule: MutableState<SeModule?>,
    private val selectedSectionId: MutableState<String?>,
    private val showFeedbackModalSheet: MutableState<Boolean>,
    private val onTrialCardClick: () -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // A null section list gives zero items instead of failing, so count is 0 before any
        // sections are set.
        val sections = homeSections.value.orEmpty()
        val sectionKeys = HomeSectionKeyOwner
        // count, key and contentType all use this one sections list, so every index handed to a
        // factory falls inside the list that count was taken from.
        scope.items(
            count = sections.size,
            key = HomeSectionKeyFactory(sectionKeys, sections),
            contentType = HomeSectionTypeFactory(sections),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                HomeSectionContentFactory(
                    sections = sections,
                    onSectionClick = onSectionClick,
                    onItemClick = onItemClick,
                    uiState = uiState,
                    analytics = analytics,
                    onImagePick = onImagePick,
                    selectedAppModule = selectedAppModule,
                    selectedSeModule = selectedSeModule,
                    selectedSectionId = selectedSectionId,
                    showFeedbackModalSheet = showFeedbackModalSheet,
                    onTrialCardClick = onTrialCardClick,
                ),
            ),
        )
    }
}
