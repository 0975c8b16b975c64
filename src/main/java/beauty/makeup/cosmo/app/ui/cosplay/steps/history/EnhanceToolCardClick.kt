/*
 * Zero-argument click handler that forwards SeModule.ENHANCE to the wrapped onClick callback.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import beauty.makeup.cosmo.app.data.edit.SeModule

internal class EnhanceToolCardClick(private val onClick: (SeModule) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick(SeModule.ENHANCE)
    }
}
