/*
 * Checks how a holder maps the 0 to 100 slider onto each blur filter's intensity. It also checks,
 * through a GLES20 shadow, that the hexagon blur writes its float uniform while its own program is
 * bound.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import filters.GaussianBlurFilter
import filters.HexagonBlurFilter
import filters.ZoomBlurFilter
import java.nio.FloatBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class FilterIntensityHolderTest {

    @Test
    fun theSliderReachesEachBlurKindInItsOwnRange() {
        val hexagon = HexagonBlurFilter()
        val gaussian = GaussianBlurFilter()
        val zoom = ZoomBlurFilter()

        // Each filter gets its own holder and a different slider point, so the asserts cover the
        // start, middle and end: 0 gives hexagon 0.01, 50 gives gaussian 3 and 100 gives zoom 2.
        FilterIntensityHolder(hexagon).adapter!!.applyIntensity(0)
        FilterIntensityHolder(gaussian).adapter!!.applyIntensity(50)
        FilterIntensityHolder(zoom).adapter!!.applyIntensity(100)

        assertEquals(0.01f, hexagon.intensity, 1e-6f)
        assertEquals(3f, gaussian.intensity, 1e-6f)
        assertEquals(2f, zoom.intensity, 1e-6f)
    }

    @Test
    @Config(shadows = [ProgramInUseGLES20::class])
    fun theBlurStrengthIsWrittenWhileItsOwnProgramIsInUse() {
        val hexagon = HexagonBlurFilter()
        hexagon.ifNeedInit()
        hexagon.onDraw(-1, FloatBuffer.allocate(8), FloatBuffer.allocate(8))

        // The expected list has one entry, so the draw must make exactly one glUniform1f call, and
        // that call must come after glUseProgram of the filter's own program.
        assertEquals(listOf(hexagon.program), ProgramInUseGLES20.programsAtUniform1f)
    }
}
