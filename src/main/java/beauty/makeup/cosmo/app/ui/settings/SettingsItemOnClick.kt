/*
 * Plain wrapper that calls onItemClick when invoked and adds nothing else.
 */
package beauty.makeup.cosmo.app.ui.settings

private class SettingsItemOnClick(private val onItemClick: () -> Unit) : () -> Unit {
	override fun invoke() {
		onItemClick()
	}
}
