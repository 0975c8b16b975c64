/*
 * Captures a modifier and boost callback at construction and passes both to ProcessBottomMessage
 * on every invoke.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ProcessBottomMessageRecompose(
    private val modifier: Modifier,
    private val onBoostClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Named arguments keep this call independent of ProcessBottomMessage's parameter order.
        ProcessBottomMessage(
            modifier = modifier,
            onBoostClick = onBoostClick
        )
    }
}
