/*
 * Decides whether to show an interstitial ad for an activity. On creation it registers as a
 * lifecycle observer and starts collecting acquisition data in the activity's lifecycle scope,
 * keeping only the latest type. showInterstitialAd returns early for pro users, for ad-free
 * acquisition types and for a null activity. It shows an ad only when the storage or media
 * permission for the running API level is granted.
 */
package beauty.makeup.cosmo.app.ads

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.lifecycleScope
import beauty.makeup.cosmo.app.data.user.UserRepository
import com.elvalia.acquisitionlib.AcquisitionManager
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.AcquisitionTypeUtils
import com.elvalia.adlib.AdControllerHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CosmoAdManager @Inject constructor(
    val userRepository: UserRepository,
    activity: ComponentActivity,
) : DefaultLifecycleObserver {
    /**
     * Stays null until the first emission; while it is null the ad-free check is skipped and ads
     * may show.
     */
    var acquisitionType: AcquisitionType? = null

    init {
        activity.lifecycle.addObserver(this)

        // Keep the latest acquisition type while the activity is alive.
        AcquisitionManager.acquisitionDataFlow()
            .onEach { acquisitionData -> acquisitionType = acquisitionData.acquisitionType }
            .launchIn(activity.lifecycleScope)
    }

    fun showInterstitialAd(activity: Activity?) {
        if (userRepository.isPro.value) return

        acquisitionType?.let { type ->
            if (AcquisitionTypeUtils.isAdFree(type)) return
        }

        activity ?: return

        // Check if permission is granted
        if (activity.checkCallingOrSelfPermission(
                // Check permission depending on Android version
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                } else {
                    Manifest.permission.READ_MEDIA_IMAGES
                },
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // When AdControllerHolder.adController is null, the elvis branch throws IllegalStateException.
            AdControllerHolder.adController?.showAd(activity, null)
                ?: kotlin.error("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        }
    }
}
