/*
 * Keeps the photos screen's close and camera icon lambdas as fields of one object, so every caller
 * reuses the same instances.
 */
package beauty.makeup.cosmo.app.ui.photos

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import beauty.makeup.cosmo.app.R

/** Shared composable lambdas of the photos screen. */
object ComposableSingletonsPhotosScreen {
    /**
     * A null content description marks the icon as decorative.
     */
    @JvmField
    var closeIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null)
    }

    /**
     * The camera icon is also decorative.
     */
    @JvmField
    var camIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_cam), contentDescription = null)
    }
}
