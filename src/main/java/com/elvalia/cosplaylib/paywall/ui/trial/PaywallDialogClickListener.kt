/*
 * Handles clicks on the paywall dialog, chosen by kind. Kind 0 logs a terms event through the
 * fragment's view model. It then builds a PaywallToWebviewAction from two string resources and
 * passes it to the fragment's listener. Any other kind runs a supplied block when a Context is
 * present.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import android.content.Context
import android.view.View
import com.elvalia.cosplaylib.databinding.FragmentPaywallDialogBinding
import com.elvalia.cosplaylib.uimodule.extensions.blockClicksFor
import app.res2.StringIds

class PaywallDialogClickListener(val kind: Int, val primary: Any?, val secondary: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val paywallDialogFragment = secondary as PaywallDialogFragment
                val binding = primary as FragmentPaywallDialogBinding
                // The terms link is throttled for 1000 ms before the event is logged and
                // navigation starts.
                binding.termsofuse.blockClicksFor(1000L)
                paywallDialogFragment.viewModel.paywallRepository.logProTerm(
                    paywallDialogFragment.viewModel.paywallData?.ref,
                    paywallDialogFragment.viewModel.planType, paywallDialogFragment.viewModel.paywallData?.filter
                )
                val termsOfUse = paywallDialogFragment.getString(StringIds.commonlib_terms_of_use_link)
                val title = paywallDialogFragment.getString(StringIds.cosplaylib_term_of_use)
                val action = PaywallToWebviewAction(termsOfUse, title)
                // When listener is null nothing navigates, but the event above has already been
                // logged.
                paywallDialogFragment.listener?.navigateWithDirections(action, null)
            }
            else -> {
                // primary must be a Context or null, and secondary must be a no-argument function;
                // a null context skips the block.
                val context = primary as Context?
                val block = secondary as () -> Unit
                if (context != null) {
                    block()
                }
            }
        }
    }

}
