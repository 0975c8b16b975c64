/*
 * Adapts a no-argument callback to a switch's checked-change handler, ignoring the new state.
 */
package beauty.makeup.cosmo.app.ui.settings

private class SettingsSwitchCheckedChange(
    private val onCheckedChange: () -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        onCheckedChange()
    }
}
