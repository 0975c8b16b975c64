/*
 * Draws the ic_more_horizontal drawable as a decorative icon with no content description, tinted
 * with the theme's onSurface color over a surface60 background.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

import p0.e_2

object ComposableSingletonsGenerationHistoryScreenKt1 {
    @Composable
    public operator fun invoke() {
        // The background is applied before the padding, so the filled shape also covers the 2dp
        // inset and the glyph sits 2dp inside it.
        Icon(
            imageVector = e_2.b(R.drawable.ic_more_horizontal),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = LocalCosmoColorScheme.current.surface60,
                    shape = u.h_2.a()
                )
                .padding(2.dp),
            tint = LocalCosmoColorScheme.current.onSurface
        )
    }
}
