/*
 * Builds the anchor content for the cam button balloon. It hands showTooltip to EffectsKt.f
 * together with uiState.toolTip, then calls o1_2.a with a modifier from SizeKt.e.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.o1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.ui.tooltip.MakeupTooltip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class CamButtonTooltipContent(private val uiState: MakeupCamUiState) :
    Function3<com.skydoves.balloon.compose.b_2, Composer, Int, Unit> {
    override fun invoke(
        b: com.skydoves.balloon.compose.b_2,
        composer: Composer,
        num: Int
    ) {
        // Shows the cam button tooltip shortly after it becomes the current tooltip
        val showTooltip: suspend CoroutineScope.() -> Unit = {
            if (uiState.toolTip == MakeupTooltip.CAM_BUTTON) {
                // delay is cancellable, so cancelling the coroutine during the wait skips the next
                // line.
                delay(500)
                com.skydoves.balloon.compose.b_2.a_2.a(b, 0, 3)
            }
        }
        EffectsKt.f(uiState.toolTip, showTooltip, composer)
        o1_2.a(SizeKt.e(Modifier, 1f), composer)
    }
}
