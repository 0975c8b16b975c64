/*
 * Two stored composable lambdas, one showing the image loading placeholder and one the error
 * placeholder.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.Composable

internal val beautyImageLambda1: @Composable () -> Unit = {
    ImageLoadingContent()
}

internal val beautyImageLambda2: @Composable () -> Unit = {
    ImageErrorContent()
}
