/*
 * Composable lambda object that draws a SettingsDivider with the modifier given at construction.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SettingsDividerContent(private val modifier: Modifier) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		SettingsDivider(modifier)
	}
}
