/*
 * Composable function object that holds a back callback and a modifier, so invoking it renders
 * AppBar with those stored values.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class AppBarContent(
    private val onBackClick: () -> Unit,
    private val modifier: Modifier
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppBar(
            onBackClick = onBackClick,
            modifier = modifier
        )
    }

}
