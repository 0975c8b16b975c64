/*
 * Draws the ic_navigation_back drawable as an icon with no content description, using the Icon
 * defaults for color and size.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.R

import p0.e_2

object ComposableSingletonsGenerationHistoryScreenKt6 {
    @Composable
    public operator fun invoke() {
        Icon(
            imageVector = e_2.b(R.drawable.ic_navigation_back),
            contentDescription = null
        )
    }
}
