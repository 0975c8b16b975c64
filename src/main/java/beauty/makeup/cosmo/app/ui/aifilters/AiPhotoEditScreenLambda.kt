/*
 * Shows the free-using balloon content within an animated visibility scope.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal val aiPhotoEditScreenLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    FreeUsingBalloonContent()
}
