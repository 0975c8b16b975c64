/*
 * Handles a toggle between the original and the made-up display. It performs haptic feedback on
 * the given view first, then forwards the flag to displayOriginal.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.view.View
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

class DisplayOriginalHandler(
    private val hapticFeedbackView: View,
    private val displayOriginal: (displayMakeup: Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(displayMakeup: Boolean) {
        hapticFeedbackView.performHapticFeedback()
        displayOriginal(displayMakeup)
    }
}
