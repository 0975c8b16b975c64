/*
 * Content slot that renders EmptyStateContent, passing the modifier first and the explore callback
 * second; the composer and flags go unused.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class EmptyStateContentBody(
    private val onExploreClick: () -> Unit,
    private val modifier: Modifier?
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        EmptyStateContent(modifier, onExploreClick)
    }
}
