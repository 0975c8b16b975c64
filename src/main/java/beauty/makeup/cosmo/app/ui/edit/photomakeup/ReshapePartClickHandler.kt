/*
 * Handles a tap on a reshape part: it logs a SCULPT-module category click unless dedup is set,
 * then always forwards the part to the item callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.getPartName

internal class ReshapePartClickHandler(
    private val analytics: Analytics,
    private val onReshapePartItemClick: (ReshapePart) -> Unit,
) : (Boolean, ReshapePart) -> Unit {
    override fun invoke(dedup: Boolean, reshapePart: ReshapePart) {
        // Only the analytics call depends on dedup; unlike the makeup handler, this handler has no
        // pro check.
        if (!dedup) {
            analytics.logEvent(
                "categoryClick",
                "appModule" to AppModule.SUPER_EDITOR.id,
                "module" to SeModule.SCULPT.id,
                "category" to reshapePart.getPartName(),
            )
        }
        onReshapePartItemClick(reshapePart)
    }
}
