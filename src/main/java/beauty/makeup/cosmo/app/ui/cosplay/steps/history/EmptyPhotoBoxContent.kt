/*
 * Content slot that renders EmptyPhotoBox with the captured, possibly null modifier, ignoring the
 * composer and flags.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class EmptyPhotoBoxContent(private val modifier: Modifier?) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        EmptyPhotoBox(modifier)
    }
}
