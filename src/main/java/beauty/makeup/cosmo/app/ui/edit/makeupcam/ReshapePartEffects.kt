/*
 * Maps a reshape part to its effect list by returning the part's items as they are.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.sdk.ReshapeEffectInfo

internal object ReshapePartEffects :  (ReshapePart) -> List<ReshapeEffectInfo>
{
    override fun invoke(reshapePart: ReshapePart) = reshapePart.items
}
