/*
 * Copies AppCheck results into CosplayPrefs and guards navigation for activity subclasses. While
 * the activity is started, each AppCheck.flow emission updates the stored country, identifier and
 * reviewer flag. While it is resumed, the activity starts the AppCheck data updater.
 * navigateSafely navigates only when the current destination knows the requested action.
 */
package com.elvalia.cosplaylib.core.base.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.elvalia.appchecklib.AppCheck
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import cosplay.core.prefs.CosplayPrefs
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {
    abstract val navController: NavController?

    interface ActivityCallbacks {
        fun navigateWithDirections(directions: NavDirections, extras: ActivityNavigator.Extras?)
        // A host with no history screen to open ignores the message.
        fun showMessage(message: String?) {}
        fun openUploadScreen(arg: UploadBaseArg?, title: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection restarts each time the activity reaches STARTED and is cancelled when it
            // stops, so preferences are written only while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                AppCheck.flow
                    .collect { appCheckData ->
                        // Lazily create the shared preferences singleton
                        if (CosplayPrefs.instance == null) {
                            CosplayPrefs.instance = CosplayPrefs(applicationContext)
                        }
                        val prefs = CosplayPrefs.instance!!
                        // The country and identifier overwrite stored values only when they are
                        // non-null, so an emission without them keeps the previous ones.
                        appCheckData.country?.let {
                            prefs.prefs.edit().putString("KEY_MY_COUNTRY", it).apply()
                        }
                        appCheckData.identifier?.let {
                            prefs.prefs.edit().putString("USER_IDENTIFIER", it).apply()
                        }
                        // The reviewer flag is always written, and a null value is stored as
                        // false.
                        prefs.prefs.edit()
                            .putBoolean("IS_USER_REVIEWER", appCheckData.isUserReviewer ?: false)
                            .apply()
                    }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This runs again on every resume. With no AppCheck delegate it throws
                // IllegalStateException instead of starting the updater.
                AppCheck.delegate?.let { it.repository.startAppCheckDataUpdater() }
                    ?: throw IllegalStateException("Did you forget to add AppCheck.initialize() in your Application onCreate().")
            }
        }
    }

    companion object {
        @JvmStatic
        fun navigateSafely(
            activity: BaseActivity,
            directions: NavDirections,
            extras: ActivityNavigator.Extras?
        ) {
            val navController = activity.navController
            navController?.let { nc ->
                val action =
                    nc.currentDestination?.getAction(directions.actionId)
                // Checking that the current destination defines directions.actionId avoids the
                // exception NavController throws for an unknown action. If the check fails,
                // nothing happens, just as with a null controller or destination.
                action?.let {
                    if (extras != null) nc.navigate(directions, extras) else
                        nc.navigate(directions)
                }
            }
        }
    }
}
