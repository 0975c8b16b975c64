/*
 * Forwards its four arguments unchanged to ProgressLayout, passing cancelable as isCancelable, and
 * adds no behaviour of its own.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Re-invokes ProgressLayout with the captured arguments.
 */
@Composable
private fun ProgressLayoutRecompose(
    text: String,
    modifier: Modifier,
    cancelable: Boolean,
    onCancel: (() -> Unit)?,
) {
    ProgressLayout(
        modifier = modifier,
        text = text,
        onCancel = onCancel,
        isCancelable = cancelable,
    )
}
