package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import com.skydoves.balloon.Balloon

class TipBalloonConfig(private val tipVisible: MutableState<Boolean>) : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        builder.Z = "changeFaceSideButtonTip"
        // Whatever touch this listener receives sets tipVisible to false.
        builder.j(TipTouchListener(tipVisible))
    }
}
