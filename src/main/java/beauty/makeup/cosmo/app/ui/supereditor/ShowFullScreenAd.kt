package beauty.makeup.cosmo.app.ui.supereditor

import android.app.Activity
import beauty.makeup.cosmo.app.ads.AdSource
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import com.elvalia.acquisitionlib.AcquisitionManager
import com.elvalia.acquisitionlib.AcquisitionTypeUtils
import com.elvalia.adlib.AdControllerHolder
import kotlinx.coroutines.flow.first

/**
 * This function shows a full screen ad to the user.
 * If the user is neither pro nor a legacy user, it shows a full screen ad.
 * If the user is pro, it does not show any ad.
 *
 * @param activity The activity to show the ad
 */
internal suspend fun SuperEditorViewModel.showFullScreenAd(activity: Activity) {
    // The session id is set before the pro and legacy checks, so it changes even when no ad is
    // shown.
    AnalyticsHelper.sessionId = AdSource.EditorSave.id

    val isUserPro = state.value.isUserPro

    // Suspends until the acquisition flow emits its first value.
    val legacyAcquired = AcquisitionManager.acquisitionDataFlow().first()

    val isLegacyUser = AcquisitionTypeUtils.isAdFree(legacyAcquired.acquisitionType)

    if (isUserPro) {
        return
    }

    if (isLegacyUser) {
        return
    }

    // Pro and legacy users return before this point. Everyone else gets an exception if the ad
    // controller was never initialized.
    val adManager = AdControllerHolder.adController
        ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
    adManager.showAd(activity, null)
}
