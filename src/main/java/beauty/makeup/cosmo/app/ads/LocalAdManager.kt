/*
 * Composition local with no default: reading it where no CosmoAdManager was provided throws
 * IllegalStateException.
 */
package beauty.makeup.cosmo.app.ads

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalAdManager: ProvidableCompositionLocal<CosmoAdManager> = staticCompositionLocalOf {
    kotlin.error("CosmoAdManager not provided")
}
