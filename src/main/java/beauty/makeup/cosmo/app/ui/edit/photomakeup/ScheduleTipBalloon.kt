/*
 * Syncs the tip balloon with tipVisible: when it is false the balloon is dismissed at once,
 * otherwise it is shown above its anchor after a 500 ms wait.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import com.skydoves.balloon.compose.BalloonWindow
import kotlinx.coroutines.delay

suspend fun scheduleTipBalloon(balloonWindow: BalloonWindow, tipVisible: MutableState<Boolean>) {
    if (!tipVisible.value) {
        balloonWindow.dismiss()
    } else {
        delay(500L)
        // show the balloon with its default offsets
        balloonWindow.showAlignTop()
    }
}
