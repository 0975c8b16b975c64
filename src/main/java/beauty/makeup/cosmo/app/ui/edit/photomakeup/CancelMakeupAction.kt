/*
 * Wraps a cancel callback as a no-argument action that always passes the MAKEUP module.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.SeModule

internal class CancelMakeupAction(
    private val onCancelClickListener: (SeModule) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCancelClickListener.invoke(SeModule.MAKEUP)
    }
}
