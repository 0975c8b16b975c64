/*
 * A composable that places the given content inside a Box carrying the caller's modifier.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BottomSheetUIWrapper(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}
