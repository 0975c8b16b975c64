package beauty.makeup.cosmo.app.ui.edit.photoedit

import android.view.View

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

import beauty.makeup.cosmo.app.utils.ext.performHapticFeedback

/**
 * Pointer handler for press-and-hold: marks the state as pressed while the
 * pointer is down and gives haptic feedback on press and on release.
 */
internal class TapPressGestureHandler(
    private val hapticFeedbackView: View,
    private val isPressed: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // tryAwaitRelease returns on release and on cancel. Either way, isPressed is reset and the
        // second haptic fires.
        scope.detectTapGestures(
            onPress = {
                isPressed.value = true
                hapticFeedbackView.performHapticFeedback()
                tryAwaitRelease()
                isPressed.value = false
                hapticFeedbackView.performHapticFeedback()
            },
        )
    }
}
