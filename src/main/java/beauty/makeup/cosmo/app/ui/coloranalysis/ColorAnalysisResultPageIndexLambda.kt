package beauty.makeup.cosmo.app.ui.coloranalysis

import androidx.compose.foundation.pager.PagerState

internal class ColorAnalysisResultPageIndexLambda(
    private val pagerState: PagerState
) : (Int) -> Int {
    /**
     * Wraps the index, for example page 5 with pageCount of 2 gives 1.
     */
    override fun invoke(page: Int): Int = page % pagerState.pageCount
}
