/*
 * Packs the arguments of ChangeFaceSideTipBalloon into an object usable as a no-argument
 * composable lambda; each invocation forwards the four stored values unchanged and in the same
 * order.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.compose.BalloonWindow

class ChangeFaceSideTipBalloonInvoker(
    private val text: String,
    private val builderBlock: Balloon.Builder.() -> Unit,
    private val modifier: Modifier,
    private val content: @Composable BalloonWindow.() -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ChangeFaceSideTipBalloon(
            text,
            builderBlock,
            modifier,
            content
        )
    }
}
