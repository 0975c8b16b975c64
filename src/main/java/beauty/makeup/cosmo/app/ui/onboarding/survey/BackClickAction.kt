/*
 * Clears the current question's selection, scrolls the pager back one page, then logs the back
 * event as a native or chevron back.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.foundation.pager.PagerState
import beauty.makeup.cosmo.app.analytics.Analytics

internal suspend fun handleBackClick(
    resetSelected: (QuestionType) -> Unit,
    questionType: QuestionType,
    pagerState: PagerState,
    analytics: Analytics,
    isNativeBack: Boolean?,
) {
    resetSelected(questionType)
    val currentPage = pagerState.currentPage
    val targetPage = currentPage - 1
    pagerState.animateScrollToPage(targetPage)
    // Looks up the entry one before the target page; an index out of range gives a null direction.
    val direction = QuestionTypeEntries.entries.getOrNull(targetPage - 1)
    analytics.d(
        "onbBack",
        "direction" to direction?.id,
        "action" to (if (isNativeBack == true) "nativeBack" else "chevronBack")
    )
}
