package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.layout.k1_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.ContentColorKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l0_2

internal class PrimarySmallButtonContentLambda(
    private val contentColor: Long,
    private val contentPadding: z0_2,
    private val content: Function3<k1_2, j_2, Int, Unit>,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // When changed is 2 or 6, the mask with 0xb gives 2, so if composer.h() is also true, only
        // composer.C() runs. When changed is 1, the mask gives 1 and the else branch runs.
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.C()
        } else {
            val localContentColor: l0_2 = ContentColorKt.a
            CompositionLocalKt.a(
                androidx.compose.material.f_2.a(contentColor, localContentColor),
                a_2.c(2140793551, PrimarySmallButtonTextLambda(contentPadding, content), composer), composer, 56,
            )
        }
    }
}
