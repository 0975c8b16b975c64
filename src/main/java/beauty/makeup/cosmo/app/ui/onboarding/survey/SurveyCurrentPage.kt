/*
 * Returns the pager's current page, read again on each call.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.foundation.pager.PagerState

class SurveyCurrentPage(
    private val pagerState: PagerState
) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
