/*
 * Composable wrapper whose invocation takes no arguments and just renders LookWarning.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.Composable

class LookWarningContent {
    @Composable
    operator fun invoke() = LookWarning()
}
