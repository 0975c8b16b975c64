/*
 * Holds the analyzing progress layout with its message as one top-level composable lambda, usable
 * as content inside an AnimatedVisibility scope.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val analyzingContent: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    ProgressLayout(text = stringResource(id = beauty.makeup.cosmo.app.R.string.ai_filters_analyzing_message_1))
}
