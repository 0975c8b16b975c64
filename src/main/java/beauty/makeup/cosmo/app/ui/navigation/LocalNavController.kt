/*
 * Gives composables the CosmoNavController; reading it without a provider throws.
 */
package beauty.makeup.cosmo.app.ui.navigation

import androidx.compose.runtime.compositionLocalOf

val LocalNavController = compositionLocalOf<CosmoNavController> {
    error("LocalNavController not provided")
}
