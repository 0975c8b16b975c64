/*
 * Draws the reshape side tab row inside the tip balloon window and keeps the balloon's visibility
 * in step with tipVisible. Tab picks go through a ReshapeSideSelectListener, which updates
 * selectedSide and then calls the caller's callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSideTabLayout
import com.skydoves.balloon.compose.BalloonWindow

class TipBalloonWindowContent(
    private val selectedSide: MutableState<ReshapeSide>,
    private val reshapeSideChange: (ReshapeSide) -> Unit,
    private val tipVisible: MutableState<Boolean>,
) : @Composable (BalloonWindow) -> Unit {

    @Composable
    override fun invoke(balloonWindow: BalloonWindow) {
        // Keyed on tipVisible's value, so each change cancels any pending delayed show and runs
        // scheduleTipBalloon again with the new value.
        LaunchedEffect(tipVisible.value) {
            scheduleTipBalloon(balloonWindow, tipVisible)
        }
        // Rebuilt only when selectedSide or the callback changes, so recompositions keep the same
        // listener object.
        val listener = remember(selectedSide, reshapeSideChange) {
            ReshapeSideSelectListener(reshapeSideChange, selectedSide)
        }
        ReshapeSideTabLayout(
            selectedSide = selectedSide.value,
            onTabSelect = listener,
            modifier = Modifier.padding(bottom = 8.dp)
        )
    }
}
