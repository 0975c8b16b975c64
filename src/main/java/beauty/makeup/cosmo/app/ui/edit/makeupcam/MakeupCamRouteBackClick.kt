/*
 * Forwards a back click to the wrapped handler as a plain Function0.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import kotlin.jvm.functions.Function0

internal class MakeupCamRouteBackClick(
    private val backClickHandler: () -> Unit,
) : Function0<Unit> {
    override fun invoke() = backClickHandler()
}
