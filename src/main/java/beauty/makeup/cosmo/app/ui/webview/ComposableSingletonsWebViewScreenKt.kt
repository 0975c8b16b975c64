/*
 * Holds reusable composable lambdas that draw the back, share and refresh icons from drawable
 * resources.
 */
package beauty.makeup.cosmo.app.ui.webview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R

/**
 * A null content description marks each icon as decorative, so any accessibility label must come
 * from the enclosing button.
 */
internal val appBarBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_appbar_back),
        contentDescription = null
    )
}

val shareIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_share),
        contentDescription = null
    )
}

val refreshIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_refresh),
        contentDescription = null
    )
}
