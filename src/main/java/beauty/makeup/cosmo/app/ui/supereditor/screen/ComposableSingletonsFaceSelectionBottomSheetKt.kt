/*
 * Holds the continue button's label, a string-resource text, as one top-level composable lambda
 * that the face selection sheet passes as its button content.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val continueButtonContent: @Composable RowScope.() -> Unit = @Composable {
    androidx.compose.material3.Text(text = stringResource(id = beauty.makeup.cosmo.app.R.string.continue_text))
}
