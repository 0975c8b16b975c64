/*
 * Looks up Crashlytics from the default Firebase app on each access, throwing NullPointerException
 * when that component is absent.
 */
package crashlytics

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsProvider {
    @JvmStatic
    val crashlytics: FirebaseCrashlytics
        get() = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
            ?: throw NullPointerException(
                "FirebaseCrashlytics component is not present."
            )
}
