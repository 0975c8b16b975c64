/*
 * Gives composables their Analytics instance, and reading it without a provider throws.
 */
package beauty.makeup.cosmo.app.analytics

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAnalytics = staticCompositionLocalOf<Analytics> {
    throw IllegalStateException("Analytics not provided")
}
