/*
 * Sets the restore key to true on caller-supplied mutable preferences; it performs no edit or save
 * itself.
 */
package beauty.makeup.cosmo.app.data.tooltip

import androidx.datastore.preferences.core.MutablePreferences

suspend fun setRestoreTooltipAsDisplayed(preferences: MutablePreferences) {
    preferences[TooltipPreferences.bodyRestoreKey] = true
}
