/*
 * Hosts the makeup camera screen. On a fresh start it adds a MakeupCamFragment under a fixed tag,
 * and it starts PerfectLib setup unless the SDK is already initializing or initialized. Back
 * presses go to that fragment first, found by the same tag. returnToGallery and returnHome each
 * finish with RESULT_OK and one boolean extra.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.databinding.ActivityMakeupCamBinding
import beauty.makeup.cosmo.app.init.perfectsdk.PerfectSdkInitializer
import beauty.makeup.cosmo.app.utils.ActivityBindingDelegate
import com.renvivel.perfectlib.PerfectLib
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MakeupCamActivity : Hilt_MakeupCamActivity() {

    @Inject lateinit var analytics: Analytics

    /**
     * This tag is used both when adding the fragment and when finding it on Back, so the two must
     * stay equal.
     */
    private val tag = "MakeupCamActivity"

    val binding by ActivityBindingDelegate(ActivityMakeupCamBinding::class.java)

    override fun onBackPressed() {
        // Stays false if no fragment is found, or if the lookup, the cast or handleBackPress
        // throws, so default Back still runs.
        var delegated = false
        try {
            val fragment =
                supportFragmentManager.findFragmentByTag(tag) as MakeupCamFragment?
            fragment?.handleBackPress {
                // Passed to the fragment as its fallback; the isFinishing check stops it from
                // running default Back on an activity that is already closing.
                if (!isFinishing) super.onBackPressed()
            }
            delegated = fragment != null
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs default Back only when no fragment has taken the press.
            if (!delegated) super.onBackPressed()
        }
    }

    fun returnToGallery() {
        try {
            // If an exception is thrown here, it is printed and swallowed, so the activity may
            // stay open.
            val resultIntent = Intent()
            resultIntent.putExtra("EXTRA_OPEN_TO_GALLERY", true)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun returnHome() {
        try {
            val resultIntent = Intent()
            resultIntent.putExtra("EXTRA_RETURN_HOME", true)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Blocks screenshots and screen recording of the camera screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the tagged fragment, and adding again would create a duplicate.
        savedInstanceState ?: showFragment(
            fragment = MakeupCamFragment.newInstance(),
            id = binding.rootFragmentContainer.id
        )

        if (!isSdkInitializing()) {
            initPerfectSdk()
        }
    }

    fun isSdkInitializing(): Boolean {
        // Returns true in both the INITIALIZING and INITIALIZED states, so onCreate skips setup in
        // either case.
        return PerfectLib.getState() == PerfectLib.State.INITIALIZING || PerfectLib.getState() == PerfectLib.State.INITIALIZED
    }

    fun initPerfectSdk() {
        PerfectSdkInitializer.sync(applicationContext, analytics)
    }

    fun clearContainer() {
        binding.rootFragmentContainer.removeAllViews()
    }

    fun showFragment(fragment: Fragment, id: Int) {
        // commit() schedules the add rather than running it at once, so the fragment cannot yet be
        // found by tag when this method returns.
        supportFragmentManager
            .beginTransaction()
            .add(id, fragment, tag)
            .commit()
    }

    companion object
}
