/*
 * Handles a tap on a reshape part. Unless the tap came from favourites, it logs a categoryClick
 * event tagged with AppModule.MAKEUPCAM, SeModule.SCULPT and the part's name. In every case it
 * then passes the part to onReshapePartItemClick.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.getPartName

internal class ReshapePartClickHandler(
    private val analytics: Analytics,
    private val onReshapePartItemClick: (ReshapePart) -> Unit,
) :  (Boolean, ReshapePart) -> Unit
{
    override fun invoke(isFavourite: Boolean, reshapePart: ReshapePart) {
        if (!isFavourite) {
            analytics.logEvent(
                "categoryClick",
                "appModule" to AppModule.MAKEUPCAM.id,
                "module" to SeModule.SCULPT.id,
                "category" to reshapePart.getPartName(),
            )
        }

        onReshapePartItemClick(reshapePart)
    }
}
