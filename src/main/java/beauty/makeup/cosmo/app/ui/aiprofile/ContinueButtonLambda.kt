/*
 * Public alias exposing the internal ContinueButtonContent outside this module.
 */
package beauty.makeup.cosmo.app.ui.aiprofile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val ContinueButtonLambda: @Composable RowScope.() -> Unit = ContinueButtonContent
