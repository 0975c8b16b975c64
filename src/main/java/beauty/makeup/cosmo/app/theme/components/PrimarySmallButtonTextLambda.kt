package beauty.makeup.cosmo.app.theme.components

import androidx.compose.foundation.layout.k1_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.material3.TextKt
import androidx.compose.runtime.internal.a_2
import androidx.compose.runtime.j_2
import beauty.makeup.cosmo.app.theme.CosmoTypography
import beauty.makeup.cosmo.app.theme.LocalCosmoTypography

internal class PrimarySmallButtonTextLambda(
    private val contentPadding: z0_2,
    private val content: Function3<k1_2, j_2, Int, Unit>,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // The same mask test applies: when changed is 6, 6 and 0xb is 2, so a true composer.h()
        // leaves only composer.C().
        if ((changed and 0xb) == 2 && composer.h()) {
            composer.C()
        } else {
            TextKt.a(
                (composer.L(LocalCosmoTypography) as CosmoTypography).buttonS,
                a_2.c(-419691202, PrimarySmallButtonRowLambda(contentPadding, content), composer),
                composer,
                48,
            )
        }
    }
}
