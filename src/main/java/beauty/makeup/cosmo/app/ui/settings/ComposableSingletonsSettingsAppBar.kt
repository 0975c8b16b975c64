/*
 * Holds one shared composable that draws the close icon; its null content description marks the
 * icon as decorative, so accessibility services skip it.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R

@JvmField
internal val appBarCloseIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_close),
        contentDescription = null,
    )
}
