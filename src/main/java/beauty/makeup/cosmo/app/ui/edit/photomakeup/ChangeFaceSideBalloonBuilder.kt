/*
 * Applies a fixed set of balloon settings to a Balloon.Builder, starting with the text, then runs
 * the caller's builderBlock last so its settings are applied after the fixed ones.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

class ChangeFaceSideBalloonBuilder(
    private val text: String,
    private val builderBlock: Balloon.Builder.() -> Unit,
) : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        with(builder) {
            l(text)
            m(android.R.color.black)
            b(android.R.color.white)
            o = 0.5f
            d(12f)
            k(10)
            c(BalloonAnimation.FADE)
            a0 = 1
            builderBlock()
        }
    }
}
