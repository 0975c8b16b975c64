/*
 * Lets Compose run MakeupCamRoute again with the navigation callbacks it first received.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2

// Restarts MakeupCamRoute with the caller's change flags.
internal class MakeupCamRouteComposable(
    private val navigateBack: () -> Unit,
    private val navigateRoute: (String) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The flags argument is ignored. The captured value with bit 0 set is passed instead, which
     * Compose reads as forcing the call.
     */
    override fun invoke(composer: Composer, flags: Int) =
        MakeupCamRoute(navigateBack, navigateRoute, composer, updateChangedFlags(changed or 1))
}
