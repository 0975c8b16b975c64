/*
 * Routes a tapped look to exactly one callback: the look handler when free, the Pro handler
 * otherwise.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.data.edit.ProType

import beauty.makeup.cosmo.app.data.edit.LookEffectInfo

private class LookItemClickHandler(
    val onLookItemClick: (lookInfo: LookEffectInfo) -> Unit, val onProEffectClick: () -> Unit
) : (LookEffectInfo) -> Unit {
    override fun invoke(lookInfo: LookEffectInfo) {
        // Only ProType.Pro is gated; every other proType value is treated as free.
        if (lookInfo.proType != ProType.Pro)
            onLookItemClick(lookInfo)
        else
            onProEffectClick()
    }
}
