/*
 * Content slot that renders VideoName with the captured name text and optional modifier, ignoring
 * its composer and flags.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class VideoNameContent(
    private val name: String,
    private val modifier: Modifier?
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        c: Composer,
        s: Int
    ) {
        VideoName(name, modifier)
    }
}
