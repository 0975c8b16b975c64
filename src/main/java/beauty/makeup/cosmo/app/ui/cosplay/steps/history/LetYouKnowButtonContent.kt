/*
 * Content slot that renders LetYouKnowButton with only the captured modifier; no click callback is
 * passed.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class LetYouKnowButtonContent(private val modifier: Modifier?) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        LetYouKnowButton(modifier)
    }
}
