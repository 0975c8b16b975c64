/*
 * Keeps the module, click callback, modifier and flag masks of one ModuleButton call, so Compose
 * can call it again as a (Composer, Int) function.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.Module
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes ModuleButton with the arguments it was first called with.
internal class `ModuleButtonLambda-2`(
    private val `$module`: Module,
    private val `$onClick`: (Module) -> Unit,
    private val `$modifier`: Modifier,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : (Composer, Int) -> Unit {

    /**
     * Does not use flags and replays the call with the masks stored from the first call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Adding 1 with or sets bit 0 of the changed mask, which forces the call.
        ModuleButton(
            module = `$module`,
            onClick = `$onClick`,
            modifier = `$modifier`,
            composer,
            updateChangedFlags(`$$changed` or 1),
            `$$default`,
        )
    }
}
