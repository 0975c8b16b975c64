/*
 * Keeps one composable lambda whose body is empty; calling it draws nothing.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.runtime.Composable

internal val multipleColorCellLambda: @Composable () -> Unit = {
}
