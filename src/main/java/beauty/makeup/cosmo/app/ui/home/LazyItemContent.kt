/*
 * Serves as the per-index content lambda of a lazy list of Section values. Each call reads
 * items[index] and picks the view for the section's subtype. It passes that view either the shared
 * onSectionClick/onItemClick callbacks or a handler built on the spot around analytics, the
 * image-pick or trial callbacks and the shared MutableState holders. A bitmask check at the start
 * decides whether the body runs at all. Every when branch, including those that draw nothing,
 * brackets its work with a composer.K/composer.E pair, and an outer pair wraps the whole when.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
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

// Item content of the home list: renders each section with the view matching its type and
// wires the click handlers to the captured analytics, callbacks and selection state.
internal class LazyItemContent(
    private val items: List<Section>,
    private val onSectionClick: (String) -> Unit,
    private val onItemClick: (String, Item?) -> Unit,
    private val uiState: HomeUiState,
    private val analytics: Analytics,
    private val onImagePick: () -> Unit,
    private val selectedAppModule: MutableState<AppModule?>,
    private val selectedSeModule: MutableState<SeModule?>,
    private val selectedSectionId: MutableState<String?>,
    private val showFeedbackModalSheet: MutableState<Boolean>,
    private val onTrialCardClick: () -> Unit,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        lazyItem: LazyItemScope, index: Int, composer: Composer, changed: Int,
    ) {
        var dirty = changed
        // A two-bit slot of changed that is already non-zero is kept as is. Only an empty slot is
        // filled, with 0x4 or 0x2 for lazyItem by the result of composer.J, and with 0x20 or 0x10
        // for index by the result of composer.c.
        if ((changed and 0x6) == 0) dirty = dirty or if (composer.J(lazyItem)) 0x4 else 0x2
        if ((changed and 0x30) == 0) dirty = dirty or if (composer.c(index)) 0x20 else 0x10
        // The test needs 0x80, 0x10 and 0x02 set and 0x01 clear. Nothing here sets 0x80, so it
        // must come from changed. For example, changed = 0 with J and c both false gives dirty =
        // 0x12; 0x12 and 0x93 is 0x12, not 0x92, so the else branch runs and composer.h is never
        // called.
        if ((dirty and 0x93) == 0x92 && composer.h()) {
            // On this path no section is read and no view is called.
            composer.C()
        } else {
            // An index outside items throws here, before any composer call in this branch.
            val item = items[index]
            composer.K(-1017691433)
            // Subtypes are tested in the listed order and only the first match renders.
            when (item) {
                is Section.AiAvatarSection -> {
                    composer.K(-32829716)
                    // defaultsChanged is 8 (1 shl 3) where modifier is the fourth argument and 4
                    // (1 shl 2) where it is the third; modifier is passed as null in every view
                    // here.
                    AiAvatarView(
                        aiAvatarSection = item,
                        onSectionClick = onSectionClick,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 8,
                    )
                    composer.E()
                }
                is Section.AllLooksSection -> {
                    composer.K(-32820852)
                    AllLooksView(
                        allLooksSection = item,
                        onSectionClick = onSectionClick,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 8,
                    )
                    composer.E()
                }
                is Section.BeautySection -> {
                    composer.K(-32812054)
                    BeautyView(
                        beautySection = item,
                        onSectionClick = onSectionClick,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 8,
                    )
                    composer.E()
                }
                is Section.CarouselSection -> {
                    composer.K(-32803313)
                    // Carousel gets only item clicks; there is no section-click argument.
                    CarouselView(
                        carouselSection = item,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 4,
                    )
                    composer.E()
                }
                is Section.EditModuleSection -> {
                    composer.K(-32795489)
                    // New handler objects are built on every run of this branch. The selection
                    // they write goes into the holders captured by this class, so the caller sees
                    // it.
                    EditModuleView(
                        editModuleSection = item,
                        onItemClick = EditModuleItemClickHandler(
                            analytics = analytics,
                            onImagePick = onImagePick,
                            selectedAppModule = selectedAppModule,
                            selectedSeModule = selectedSeModule,
                            selectedSectionId = selectedSectionId,
                        ),
                        onSectionClick = StartEditingClickHandler(
                            analytics = analytics,
                            onImagePick = onImagePick,
                        ),
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 8,
                    )
                    composer.E()
                }
                is Section.FeedbackSection -> {
                    composer.K(-32762053)
                    // The handler captures this section so that its sectionId is logged on click.
                    FeedbackView(
                        feedbackSection = item,
                        onSectionClick = FeedbackClickHandler(
                            section = item,
                            analytics = analytics,
                            showFeedbackModalSheet = showFeedbackModalSheet,
                        ),
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 4,
                    )
                    composer.E()
                }
                is Section.PopularSection -> {
                    composer.K(-32747797)
                    PopularView(
                        popularSection = item,
                        onSectionClick = onSectionClick,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 8,
                    )
                    composer.E()
                }
                is Section.LookLabSection -> {
                    composer.K(-1014933116)
                    // LookLab, like Carousel, is wired for item clicks only.
                    LookLabView(
                        lookLabSection = item,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 4,
                    )
                    composer.E()
                }
                is Section.ProBannerSection -> {
                    composer.K(-1014662083)
                    // The banner renders only when isUserPro compares equal to false. Any other
                    // value skips it, leaving an empty group.
                    if (uiState.isUserPro == false) {
                        ProBannerView(
                            proBannerSection = item,
                            onSectionClick = TrialCardClickHandler(
                                section = item,
                                analytics = analytics,
                                onTrialCardClick = onTrialCardClick,
                            ),
                            modifier = null,
                            composer = composer,
                            changed = 0,
                            defaultsChanged = 4,
                        )
                    }
                    // This call runs even when the banner was skipped, so the K/E pairing holds in
                    // both cases.
                    composer.E()
                }
                is Section.CartoonSection -> {
                    composer.K(-1014140601)
                    CartoonView(
                        cartoonSection = item,
                        onSectionClick = onSectionClick,
                        onItemClick = onItemClick,
                        modifier = null,
                        composer = composer,
                        changed = 0,
                        defaultsChanged = 8,
                    )
                    composer.E()
                }
                is Section.UnknownSection -> {
                    // Unknown sections open and close their group without drawing anything.
                    composer.K(-1013849914)
                    composer.E()
                }
                else -> {
                    // Any subtype not matched above also renders nothing, under its own key.
                    composer.K(-1013776320)
                    composer.E()
                }
            }
            // Pairs with the composer.K call made before the when, so it runs after whichever
            // branch was taken.
            composer.E()
        }
    }
}
