/*
 * Keeps one CosplayModule call's base URL, effect, modifier, click callback and flag masks, so
 * Compose can run the same call again as a (Composer, Int) function.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.CosplayEffect
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes CosplayModule with the arguments it was first called with.
internal class `CosplayModuleLambda-3`(
    private val `$baseUrl`: String,
    private val `$effect`: CosplayEffect,
    private val `$modifier`: Modifier,
    private val `$onClick`: (CosplayEffect) -> Unit,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : (Composer, Int) -> Unit {

    /**
     * Ignores flags and replays the call using the stored masks.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Adding 1 with or sets bit 0 of the changed mask, which forces the call; the default mask
        // is passed unchanged.
        CosplayModule(
            baseUrl = `$baseUrl`,
            effect = `$effect`,
            modifier = `$modifier`,
            onClick = `$onClick`,
            composer,
            updateChangedFlags(`$$changed` or 1),
            `$$default`,
        )
    }
}
