/*
 * Routes a tapped reshape item to the item callback, or to the pro callback when its proType is
 * Pro.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem

internal class ReshapeItemClickHandler(
    private val onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    private val onProEffectClick: () -> Unit,
) : (ReshapeEffectItem) -> Unit {
    override fun invoke(effect: ReshapeEffectItem) {
        // Pro items are never forwarded to onReshapeItemClick.
        if (effect.proType != ProType.Pro) {
            onReshapeItemClick(effect)
        } else {
            onProEffectClick.invoke()
        }
    }
}
