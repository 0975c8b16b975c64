/*
 * Content slot that renders VideoItemMenu, passing the modifier and then the click callback, with
 * the composer and flags left unused.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class VideoItemMenuContent(private val onClick: () -> Unit, private val modifier: Modifier?) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        VideoItemMenu(
            modifier,
            onClick
        )
    }
}
