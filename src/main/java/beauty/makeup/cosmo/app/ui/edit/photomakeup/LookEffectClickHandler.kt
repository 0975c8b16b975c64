/*
 * Routes a tapped look by its pro type to either the item callback or the pro callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.ProType

internal class LookEffectClickHandler(
    private val onLookItemClick: (LookEffectInfo) -> Unit,
    private val onProEffectClick: () -> Unit,
) : (LookEffectInfo) -> Unit {
    override fun invoke(lookInfo: LookEffectInfo) {
        // Pro looks never reach onLookItemClick; every other proType does.
        if (lookInfo.proType != ProType.Pro) {
            onLookItemClick(lookInfo)
        } else {
            onProEffectClick.invoke()
        }
    }
}
