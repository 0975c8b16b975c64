/*
 * Passes each checked change of the switch to the view model's onSwitchChange; the button itself
 * is not used.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.widget.CompoundButton

class SwitchChangeListener(
    private val fragment: SocialProofPaywallFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        with(fragment.viewModel) {
            onSwitchChange(isChecked)
        }
    }
}
