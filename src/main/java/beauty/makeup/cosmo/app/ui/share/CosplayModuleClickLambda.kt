/*
 * Packs an effect, an Analytics instance and a handler into a plain () -> Unit, so a click slot
 * that takes no arguments can still report and forward that one effect.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.share.Effect as CosplayEffect

internal class CosplayModuleClickLambda(
    private val `$analytics`: Analytics,
    private val `$effect`: CosplayEffect,
    private val `$onClick`: (CosplayEffect) -> Unit,
) : () -> Unit {

    /**
     * Logs the effect's deeplink path and collection before onClick runs.
     */
    override fun invoke() {
        `$analytics`.logEvent("discoverMore", "path" to `$effect`.deeplink.path, "collection" to `$effect`.deeplink.collection)
        `$onClick`.invoke(`$effect`)
    }
}
