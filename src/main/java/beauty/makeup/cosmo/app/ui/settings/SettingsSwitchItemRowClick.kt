/*
 * Wraps a no-argument callback as a row click handler.
 */
package beauty.makeup.cosmo.app.ui.settings

private class SettingsSwitchItemRowClick(
    private val onCheckedChange: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onCheckedChange()
    }
}
