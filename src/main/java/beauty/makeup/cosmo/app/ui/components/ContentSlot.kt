/*
 * Holds a composable lambda and runs it unchanged each time it is invoked.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.Composable

private class ContentSlot(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke() {
        content()
    }
}
