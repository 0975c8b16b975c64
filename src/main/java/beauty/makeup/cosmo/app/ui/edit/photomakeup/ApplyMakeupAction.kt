/*
 * Wraps an apply callback as a no-argument action that always passes the MAKEUP module.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.SeModule

internal class ApplyMakeupAction(
    private val onApplyClickListener: (SeModule) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onApplyClickListener.invoke(SeModule.MAKEUP)
    }
}
