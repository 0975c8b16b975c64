/*
 * Holds the result list route's callbacks, modifier and view model, so that calling the composable
 * invoke renders ResultListRoute with exactly those stored values.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.resultlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ResultListRouteLambda(
    private val onBackClick: () -> Unit,
    private val onItemClick: (String, Int) -> Unit,
    private val modifier: Modifier,
    private val viewModel: ResultListViewModel
) {
    @Composable
    operator fun invoke() {
        ResultListRoute(
            onBackClick = onBackClick,
            onItemClick = onItemClick,
            modifier = modifier,
            viewModel = viewModel
        )
    }
}
