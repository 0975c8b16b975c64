/*
 * Previews a selected Look with null lookInfo, showing the original-look fallback image and text.
 */
package beauty.makeup.cosmo.app.ui.edit.look

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo

@Preview
@Composable
private fun LookPreview() {
    Look(LookEffectInfo(null), {}, true)
}
