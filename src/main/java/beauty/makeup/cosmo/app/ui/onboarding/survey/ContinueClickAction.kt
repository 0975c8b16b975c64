/*
 * Moves the survey pager forward one page. On the last page it passes the chosen gender and
 * interest choices to onComplete instead of scrolling.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal suspend fun continueToNextPage(
    pagerState: PagerState,
    pages: List<SurveyOnboardingPageInfo>,
    onComplete: (Int, List<Int>, Boolean) -> Unit,
    selectedInterestedChoices: SnapshotStateList<Int>,
    selectedGenderChoice: MutableIntState,
) {
    val currentPage = pagerState.currentPage
    val nextPage = currentPage + 1
    // Reaching pages.size means the current page is the last one; for example, with 4 pages, page
    // 3 completes.
    if (nextPage == pages.size) {
        // Hand the final selection off to the parent.
        onComplete(
            selectedGenderChoice.intValue,
            selectedInterestedChoices,
            false
        )
        return
    }
    pagerState.animateScrollToPage(nextPage)
}
