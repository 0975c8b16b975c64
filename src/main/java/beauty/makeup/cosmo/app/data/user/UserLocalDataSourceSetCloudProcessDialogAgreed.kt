/*
 * Marks cloud processing as agreed by writing true; nothing here writes false.
 */
package beauty.makeup.cosmo.app.data.user

import androidx.datastore.preferences.core.MutablePreferences

internal fun setCloudProcessDialogAgreed(preferences: MutablePreferences) {
    preferences[UserPreferences.cloudProcessAgreedKey] = true
}
