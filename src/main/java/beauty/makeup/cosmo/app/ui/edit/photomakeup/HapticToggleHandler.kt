/*
 * A toggle callback that calls the view's haptic feedback extension on every call, even when the
 * value is unchanged, and then writes the value into showBaseImage so that readers of that state
 * recompose.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import android.view.View
import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

private class HapticToggleHandler(
    private val hapticFeedbackView: View,
    private val showBaseImage: MutableState<Boolean>,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        hapticFeedbackView.performHapticFeedback()
        showBaseImage.value = value
    }
}
