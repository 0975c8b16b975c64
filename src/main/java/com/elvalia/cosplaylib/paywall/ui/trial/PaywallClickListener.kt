/*
 * Routes a click by kind. Kind 0 unchecks customSwitch on the paywall dialog binding. Any other
 * kind invokes the media list view's applyMultiSelectionListener, but only when that listener is
 * set.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.view.View
import com.elvalia.cosplaylib.databinding.FragmentPaywallDialogBinding
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView

class PaywallClickListener(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                // target must be the binding for kind 0 and a SelectedMediaListView otherwise, or
                // the cast throws.
                val paywallFragment = target as FragmentPaywallDialogBinding
                paywallFragment.customSwitch.setChecked(false)
            }
            else -> {
                val mediaListView = target as SelectedMediaListView
                mediaListView.applyMultiSelectionListener?.invoke()

            }
        }
    }

}
