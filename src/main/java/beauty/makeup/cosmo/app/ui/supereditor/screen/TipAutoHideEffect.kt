/*
 * Syncs a balloon tip with a shared visibility flag when run as a suspend effect.
 */
package beauty.makeup.cosmo.app.ui.supereditor.screen

import android.content.res.Resources
import androidx.compose.runtime.MutableState
import com.skydoves.balloon.compose.BalloonWindow
import kotlinx.coroutines.delay

private class TipAutoHideEffect(
    private val balloonWindow: BalloonWindow,
    private val tipVisible: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (tipVisible.value.not()) {
            balloonWindow.dismiss()
        } else {
            // Waits half a second before showing the tip.
            delay(500)

            // A quarter of the screen width in pixels (1080 gives 270) is passed as the first
            // argument to showAlignTop.
            val metrics = with(Resources.getSystem().displayMetrics) { widthPixels / 4 }
            balloonWindow.showAlignTop(metrics)
        }
    }
}
