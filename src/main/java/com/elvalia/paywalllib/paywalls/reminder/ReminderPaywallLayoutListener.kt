package com.elvalia.paywalllib.paywalls.reminder

import android.view.ViewTreeObserver
import com.elvalia.paywalllib.databinding.PaywalllibFragmentPaywallReminderBinding
import app.ui.util.hide
import app.ui.util.show

/**
 * A listener for monitoring the layout changes of the Paywall content container.
 *
 * **Purpose:**
 * determines if the main content (scroll view) is taller than the visible screen area.
 * This information is used to show or hide the "bottom shadow" effect on the scroll container,
 * indicating that there is more content to be scrolled.
 */
class ReminderPaywallLayoutListener(
    private val binding: PaywalllibFragmentPaywallReminderBinding,
    private val fragment: ReminderPaywallFragment
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Called when the global layout state or visibility of views within the window changes.
     * We calculate the content height difference here.
     */
    override fun onGlobalLayout() {
        // 1. Remove listener immediately so it only runs once
        binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(
            fragment.globalLayoutListener
        )

        // 2. Get the visible height of the scroll view (viewport)
        val scrollViewMeasuredHeight = binding.scrollView.measuredHeight

        // 3. Get the total height of the scrollable content inside the scroll view
        // We assume the first child contains all content
        val scrollViewChildMeasuredHeight = binding.scrollView.getChildAt(0).height

        // 4. Update view visibility based on whether scrolling is necessary
        if (scrollViewChildMeasuredHeight > scrollViewMeasuredHeight) {
            // Content is larger than the screen -> Show shadow to indicate scrolling availability
            binding.viewScrollViewBottomShadow.show()
        } else {
            // Content fits entirely -> Hide the shadow
            binding.viewScrollViewBottomShadow.hide()
        }
    }
}
