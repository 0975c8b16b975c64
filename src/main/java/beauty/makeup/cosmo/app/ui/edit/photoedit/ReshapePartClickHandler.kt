/*
 * Routes a tapped reshape part to the reshape callback unless its proType is Pro, in which case
 * only the Pro callback runs.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import beauty.makeup.cosmo.app.data.edit.ProType

import effect.ReshapePart

private class ReshapePartClickHandler(
    val onReshapePartItemClick: (reshape: ReshapePart) -> Unit,
    val onProEffectClick: () -> Unit
) : (ReshapePart) -> Unit {

    override fun invoke(reshape: ReshapePart) {
        if (reshape.proType != ProType.Pro)
            onReshapePartItemClick(reshape)
        else
            onProEffectClick()
    }
}
