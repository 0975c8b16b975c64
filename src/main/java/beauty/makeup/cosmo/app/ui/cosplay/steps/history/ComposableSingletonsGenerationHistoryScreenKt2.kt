/*
 * Draws the ic_more_horizontal drawable as an icon with no content description, using the Icon
 * defaults for tint and size.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.R

import p0.e_2

object ComposableSingletonsGenerationHistoryScreenKt2 {
    @Composable
    public operator fun invoke() {
        Icon(
            imageVector = e_2.b(R.drawable.ic_more_horizontal),
            contentDescription = null,
        )
    }
}
