/*
 * Exposes the root composable as a lambda that renders CosmoApp.
 */
package beauty.makeup.cosmo.app.ui

import androidx.compose.runtime.Composable

val mainActivityContent: @Composable () -> Unit = {
    CosmoApp()
}
