/*
 * Handles taps for two unrelated targets, told apart by the action code, with the target typed as
 * Any and cast on use. Action 0 turns the paywall binding's switch on. Any other action dismisses
 * a DefaultDialogFragment and publishes a primary-action result bundle for whatever listens under
 * the fixed result key.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.cosplaylib.databinding.FragmentPaywallYearlyStepsDialogBinding
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogAction
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogFragment

class YearlyDialogClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = target as FragmentPaywallYearlyStepsDialogBinding
                // Setting the switch programmatically will notify any checked-change listener
                // attached to it.
                binding.customSwitch.setChecked(true)
            }

            else -> {
                val dialogFragment = target as DefaultDialogFragment
                // dismissAllowingStateLoss also works after the fragment's state has been saved,
                // where a plain dismiss would throw.
                dialogFragment.dismissAllowingStateLoss()
                val requestKey =
                    dialogFragment.requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                val eventAction = DefaultDialogAction.Primary(requestKey)
                // A missing reason stays null and is left out of the result bundle, so the
                // receiver must allow for its absence.
                val eventReason = dialogFragment.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                val resultBundle = Bundle()
                resultBundle.putParcelable("ProcessingIncompleteAction", eventAction)
                if (eventReason != null) {
                    resultBundle.putString("ProcessingIncompleteReason", eventReason)
                }
                // The result goes out under one fixed key, so a listener must be registered with
                // that same key to receive it.
                dialogFragment.setFragmentResult("EnhancementLibDefaultDialogResultHelper", resultBundle)
            }

        }
    }
}
