/*
 * Configures the change-face-side tip balloon with a fixed preference name and an outside-touch
 * listener that hides the tip by clearing the shared tipVisible state.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import com.skydoves.balloon.Balloon

class TipBalloonConfig(private val tipVisible: MutableState<Boolean>) : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        builder.setPreferenceName("changeFaceSideButtonTip")
        // Any touch outside the balloon sets tipVisible to false.
        builder.setOnBalloonOutsideTouchListener(TipTouchListener(tipVisible))
    }
}
