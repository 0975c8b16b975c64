package beauty.makeup.cosmo.app.ads

import androidx.compose.runtime.l3_2

/**
 * The default throws, so any read without a provided CosmoAdManager fails.
 */
val LocalAdManager: l3_2<CosmoAdManager> = l3_2 {
    kotlin.error("CosmoAdManager not provided")
}
