/*
 * Composable lambda object that renders SettingsGroup with a fixed modifier and the nested content
 * lambda it was built with.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SettingsGroupContent(
	private val modifier: Modifier,
	private val content: @Composable () -> Unit
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		SettingsGroup(modifier, content)
	}
}
