/*
 * Content slot that renders NotifyMeButton with the modifier first and the notify callback second;
 * the composer and flags are not forwarded.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class NotifyMeButtonContent(
    private val onNotifyClick: () -> Unit,
    private val modifier: Modifier?
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        NotifyMeButton(modifier, onNotifyClick)
    }
}
