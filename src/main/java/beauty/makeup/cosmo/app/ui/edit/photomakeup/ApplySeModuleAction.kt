/*
 * Wraps an apply callback as a no-argument action that passes the module fixed at construction.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.SeModule

internal class ApplySeModuleAction(
    private val onApplyClickListener: (SeModule) -> Unit,
    private val seModule: SeModule,
) : () -> Unit {
    override fun invoke() {
        onApplyClickListener.invoke(seModule)
    }
}
