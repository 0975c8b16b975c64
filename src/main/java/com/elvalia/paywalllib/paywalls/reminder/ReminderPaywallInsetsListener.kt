package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallReminderBinding

/**
 * Helper class to handle window insets (status bar, navigation bar) for the Paywall.
 * It ensures content is not covered by system UI bars.
 */
class ReminderPaywallInsetsListener(private val binding: PaywalllibFragmentPaywallReminderBinding) :
    OnApplyWindowInsetsListener {

    /**
     * Runs every time insets are dispatched. The spacers get the bar heights as margins, and their
     * other margins are reset to zero. The status bar background height is set to the top inset.
     * Returning CONSUMED stops the insets reaching child views.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // 1. Extract system bar insets
        val systemBarInsets =
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 2. Adjust Bottom Spacer (pushed up by navigation bar)
        binding.spaceBottom.layoutParams =
            (binding.spaceBottom.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.apply { setMargins(0, 0, 0, systemBarInsets.bottom) }

        // 3. Adjust Top Spacer (pushed down by status bar)
        binding.spaceTop.layoutParams =
            (binding.spaceTop.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.apply { setMargins(0, systemBarInsets.top, 0, 0) }

        // 4. Fix the status bar background height
        binding.viewStatusBarBg.apply {
            (layoutParams as ConstraintLayout.LayoutParams)
                .apply { height = systemBarInsets.top }
                .let { layoutParams = it }
        }

        // 5. Consume insets so child views don't handle them again
        return WindowInsetsCompat.CONSUMED
    }
}
