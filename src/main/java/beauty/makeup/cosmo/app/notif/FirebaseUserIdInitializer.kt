/*
 * Watches the analytics user id stream and, when an id differs from the one saved in preferences
 * and an FCM token is stored, saves the id and sends a subscription request pairing id, token and
 * package name. Preferences hold the shared state under "MY_USER_ID" and "MY_FCM"; each call to
 * observeUserId starts another collector.
 */
package beauty.makeup.cosmo.app.notif

import android.app.Application
import cosplay.ai.core.notification.model.FirebaseNotificationRequestModel
import cosplay.ai.core.notification.remote.ApiHelper
import cosplay.ai.core.notification.usecase.FirebaseNotificationSubUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import core.prefs.PrefsStore

class FirebaseUserIdInitializer(
    val application: Application,
    val coreSharedPref: PrefsStore,
    val apiHelper: ApiHelper
) {
    // Re-registers the stored FCM token whenever the analytics user id changes.
    fun observeUserId() {
        // The scope is not stored, so nothing in this class cancels the collection.
        CoroutineScope(Dispatchers.IO).launch {
            // collectLatest cancels an unfinished block when a newer id arrives.
            EventBoxFacade.getUserId().collectLatest { userId ->
                if (userId != coreSharedPref.prefs.getString("MY_USER_ID", null)) {
                    val fcmToken =
                        coreSharedPref.prefs.getString("MY_FCM", null)
                    // Without a token nothing is saved, so a later emission of the same id tries
                    // again.
                    if (!fcmToken.isNullOrEmpty()) {
                        // A null id is sent but never stored, so every null emission repeats the
                        // request while a token exists.
                        if (userId != null) {
                            coreSharedPref.prefs.edit().putString("MY_USER_ID", userId).apply()
                        }
                        FirebaseNotificationSubUseCase(
                            apiHelper = apiHelper,
                            coreSharedPref = coreSharedPref
                        ).execute(
                            FirebaseNotificationSubUseCase.Param(
                                FirebaseNotificationRequestModel(
                                    user_id = userId,
                                    push_token = coreSharedPref.prefs.getString("MY_FCM", null)
                                        ?: "",
                                    app_id = getPackageNameSafe()
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns a fixed placeholder name if reading the package name throws.
     */
    private fun getPackageNameSafe(): String {
        return try {
            application.applicationContext.packageName
        } catch (ignored: Exception) {
            "com.example.unknown"
        }
    }
}
