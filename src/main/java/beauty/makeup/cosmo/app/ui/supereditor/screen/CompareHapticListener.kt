/*
 * Triggers haptic feedback on the given view first, then passes each compare press or release
 * state on to the callback.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import android.view.View
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

private class CompareHapticListener(
    private val hapticFeedbackView: View,
    private val onComparePress: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) {
        hapticFeedbackView.performHapticFeedback()
        onComparePress(pressed)
    }
}
