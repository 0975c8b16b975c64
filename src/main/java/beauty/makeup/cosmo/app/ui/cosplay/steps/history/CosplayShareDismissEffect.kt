/*
 * A suspending effect that hides the share view by setting its visibility to false on the share
 * view model each time it runs.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import kotlinx.coroutines.CoroutineScope
import cosplay.CosplayShareViewModel

internal class CosplayShareDismissEffect(private val cosplayShareViewModel: CosplayShareViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cosplayShareViewModel.setShareVisible(false)
    }
}
