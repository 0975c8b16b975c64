/*
 * Serves as a (Boolean) -> Unit callback. Every call vibrates, even when value matches the current
 * state, and the haptic fires before the state write.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import android.view.View
import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

/** Gives haptic feedback and toggles showing the base image. */
internal class ShowBaseImageHandler(
    private val hapticFeedbackView: View,
    private val showBaseImageDelegate: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        hapticFeedbackView.performHapticFeedback()
        showBaseImageDelegate.value = value
    }
}
