/*
 * Composable lambda object that renders one SettingsItem, passing the icon and text Int values,
 * click handler, modifier and restoring flag unchanged.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class SettingsItemContent(
	private val icon: Int,
	private val text: Int,
	private val onItemClick: () -> Unit,
	private val modifier: Modifier,
	private val isRestoring: Boolean
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		SettingsItem(icon, text, onItemClick, modifier, isRestoring)
	}
}
