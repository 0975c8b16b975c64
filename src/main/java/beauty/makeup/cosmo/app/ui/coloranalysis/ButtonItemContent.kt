/*
 * Private composable passing its text and modifier straight to ButtonItem, adding no layout or
 * state.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@SuppressLint("ModifierNotUsed")
@Composable
private fun ButtonItemContent(
    text : String,
    modifier : Modifier
) {
    ButtonItem(text = text, modifier = modifier)
}
