package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.interaction.j_2
import androidx.compose.foundation.l_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.graphics.s4_2
import androidx.compose.ui.h_2

internal class PrimarySmallButtonSurfaceLambda(
    private val onClick: Function0<Unit>,
    private val modifier: h_2,
    private val enabled: Boolean,
    private val shape: s4_2,
    private val containerColor: Long,
    private val contentColor: Long,
    private val tonalElevation: Float,
    private val shadowElevation: Float,
    private val border: l_2,
    private val interactionSource: j_2,
    private val contentPadding: z0_2,
    private val content: Function3<k1_2, androidx.compose.runtime.j_2, Int, Unit>,
) : Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // As in the inner steps, changed and 0xb equal to 2 plus a true composer.h() means only
        // composer.C() runs and SurfaceKt.d is not called.
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.C()
        } else {
            SurfaceKt.d(
                onClick, modifier, enabled, shape, containerColor, contentColor, tonalElevation, shadowElevation, border, interactionSource, a_2.c(1265969039, PrimarySmallButtonContentLambda(contentColor, contentPadding, content), composer), composer, 0, 0,
            )
        }
    }
}
