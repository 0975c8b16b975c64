/*
 * Content slot that renders EnhanceToolCard with the captured modifier and SeModule callback,
 * ignoring the composer and change flags it receives.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.data.edit.SeModule

internal class EnhanceToolCardContent(
    private val onClick: (SeModule) -> Unit,
    private val modifier: Modifier?
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        EnhanceToolCard(modifier, onClick)
    }
}
