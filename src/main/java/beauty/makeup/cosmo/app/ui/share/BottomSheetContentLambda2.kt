/*
 * Bundles the arguments and the two Compose flag masks of one BottomSheetContent call, so the
 * runtime can call it again as a (Composer, Int) function when that scope has to redraw.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.data.share.CosplayEffect
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Module
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposes BottomSheetContent with the arguments it was first called with.
internal class `BottomSheetContentLambda-2`(
    private val `$shareType`: ShareType,
    private val `$discoverContent`: DiscoverContent,
    private val `$onCosmoModuleClick`: (Module) -> Unit,
    private val `$onCosplayEffectClick`: (CosplayEffect) -> Unit,
    private val `$modifier`: Modifier,
    private val `$$changed`: Int,
    private val `$$default`: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming flags are not read; each replay uses the masks saved from the first call.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Adding 1 with or sets bit 0 of the changed mask, which marks the call as forced, and the
        // mask then passes through updateChangedFlags; the default mask is passed unchanged.
        BottomSheetContent(
            shareType = `$shareType`,
            discoverContent = `$discoverContent`,
            onCosmoModuleClick = `$onCosmoModuleClick`,
            onCosplayEffectClick = `$onCosplayEffectClick`,
            modifier = `$modifier`,
            composer,
            updateChangedFlags(`$$changed` or 1),
            `$$default`,
        )
    }
}
