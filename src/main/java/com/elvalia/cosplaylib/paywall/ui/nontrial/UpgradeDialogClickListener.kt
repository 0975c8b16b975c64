/*
 * Click listener that switches on count. With 0, it closes the upgrade dialog: it logs the back
 * action with the view model's ref, plan type and filter, then navigates up. Other values launch
 * the gallery's storage-permission request. fragment is cast per branch, so a wrong fragment type
 * throws at click time.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.extensions.setSafeClick
import com.elvalia.gallerylib.ui.GalleryFragment
import gallery.getStoragePermissions

class UpgradeDialogClickListener(
    val fragment: Fragment,
    val count: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (count) {
            // Close button of the upgrade dialog
            0 -> {
                val upgrade = fragment as UpgradeQualityDialogFragment
                upgrade.viewModel.paywallRepository.logProBack(
                    upgrade.viewModel.paywallData?.ref,
                    upgrade.viewModel.planType,
                    upgrade.viewModel.paywallData?.filter
                )
                upgrade.binding?.cancelImage?.setSafeClick(500L)
                upgrade.findNavController().navigateUp()
            }

            else -> {
                val gal = fragment as GalleryFragment
                // Requests whatever getStoragePermissions returns, and the outcome arrives in the
                // launcher's registered callback.
                gal.permissionLauncher.launch(getStoragePermissions())
            }
        }
    }
}
