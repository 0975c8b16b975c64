/*
 * Keeps one composable lambda that only shows LoadingAnimation.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.Composable

internal val loadingDialogLambda: @Composable () -> Unit = {
    LoadingAnimation()
}
