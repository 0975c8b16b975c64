/*
 * Supplies a SessionTracker to composables through a static composition local.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.compose.runtime.staticCompositionLocalOf

val LocalSessionTracker = staticCompositionLocalOf<SessionTracker> {
    // No default exists, so reading without a provider throws.
    throw IllegalStateException("SessionTracker not provided")
}
