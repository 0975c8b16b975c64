/*
 * Watches the navigation back stack to link a paywall opened from saving with the later return to
 * photo edit. Entering the paywall route with the EditProSave source sets the shared flag.
 * Entering the photo edit route while the flag is set and the ad controller is ready clears the
 * flag and calls prepareImagesForRewarded. The flag is a MutableState owned by the caller, so it
 * holds its value across back stack changes during this collection.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.ads.CosmoAdManager
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
import com.elvalia.adlib.AdControllerHolder

// Remembers a paywall opened from saving; once back on this screen with ads ready,
// prepares the images for the rewarded flow.
internal suspend fun watchPaywallNavigation(
    navController: CosmoNavController,
    adManager: CosmoAdManager,
    viewModel: PhotoEditViewModel,
    navigatedToPaywallFromSave: MutableState<Boolean>,
) {
    // Each new top entry is matched by its exact route template string. Any other route leaves the
    // flag untouched.
    navController.navController.currentBackStackEntryFlow.collect { backStackEntry ->
        when (backStackEntry.destination.route) {
            "paywall?source={source}&type={type}&appModule={appModule}&module={module}&segment={segment}&gender={gender}&path={path}&collection={collection}&colorAnalysisType={colorAnalysisType}" -> {
                val argSource =
                    backStackEntry.arguments?.getString("source")
                // A missing arguments bundle or source gives null, which never equals the id, so
                // the flag keeps its value.
                if (argSource == PaywallConstants.PaywallSource.EditProSave.id) {
                    navigatedToPaywallFromSave.value = true
                }
            }

            // back on the photo edit screen
            "photo-edit?module={module}" -> {
                if (navigatedToPaywallFromSave.value) {
                    // A null controller throws IllegalStateException, which ends this collection.
                    val adController = AdControllerHolder.adController
                        ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                    // If ads are not ready, the flag stays true, so a later return to this route
                    // tries again.
                    if (adController.isReady()) {
                        // The flag is cleared before preparing images, so one save-triggered
                        // paywall leads to at most one preparation.
                        navigatedToPaywallFromSave.value = false
                        viewModel.prepareImagesForRewarded()
                    }
                }
            }
        }
    }
}
