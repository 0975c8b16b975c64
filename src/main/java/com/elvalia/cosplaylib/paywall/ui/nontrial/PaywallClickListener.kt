/*
 * Click listener whose behaviour is picked by count. With 0, it handles the upgrade dialog's
 * privacy-policy link: it logs the click with the view model's ref, plan type and filter, then
 * navigates to a webview. Any other value forwards to GalleryFragment.handleClick. target and
 * owner are untyped and are cast per branch, so a mismatched pair throws ClassCastException at
 * click time.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.cosplaylib.databinding.FragmentUpgradeQualityDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.setSafeClick
import com.elvalia.gallerylib.ui.GalleryFragment
import app.res2.StringIds

class PaywallClickListener(
    val count: Int,
    val target: Any,
    val owner: Any,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (count) {
            // Privacy policy link of the upgrade dialog
            0 -> {
                val binding = target as FragmentUpgradeQualityDialogBinding
                val fragment = owner as UpgradeQualityDialogFragment
                binding.privacyPolicyText.setSafeClick(1000L)
                fragment.viewModel.paywallRepository.logProPrivacy(
                    fragment.viewModel.paywallData?.ref,
                    fragment.viewModel.planType,
                    fragment.viewModel.paywallData?.filter
                )
                val link = fragment.getString(StringIds.commonlib_privacy_policy_link)
                val title = fragment.getString(StringIds.cosplaylib_privacy_policy)
                // Link and title come from string resources and become the webview's URL and TITLE
                // arguments.
                val directions = ActionPaywallUpgradeToWebview(link, title)
                // When listener is null nothing opens, but the click event has already been
                // logged.
                fragment.listener?.navigateWithDirections(directions, null)
            }

            else -> GalleryFragment.handleClick(target as GalleryFragment, owner as ConstraintLayout)
        }
    }
}
