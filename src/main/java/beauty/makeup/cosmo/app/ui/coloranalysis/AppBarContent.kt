/*
 * Private composable that forwards its title, dismiss callback and modifier unchanged to AppBar.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
@SuppressLint("ModifierNotUsed")
private fun AppBarContent(
    title : String,
    onDismissClick : () -> Unit,
    modifier : Modifier,
    isDismissButtonVisible : Boolean
) {
    // Only the visibility flag is renamed here, from isDismissButtonVisible to showDismissButton.
    AppBar(
        modifier = modifier,
        title = title,
        onDismissClick = onDismissClick,
        showDismissButton = isDismissButtonVisible
    )
}
