/*
 * Content slot that renders PhotoBox for the captured url string and optional modifier, ignoring
 * its composer and flags.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class PhotoBoxContent(private val url: String, private val modifier: Modifier?) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        PhotoBox(url, modifier)
    }
}
