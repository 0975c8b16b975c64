/*
 * Content slot that renders PlayButton with the captured, possibly null modifier; the composer and
 * flags are unused.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class PlayButtonContent(private val modifier: Modifier?) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        PlayButton(modifier)
    }
}
