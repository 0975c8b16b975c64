/*
 * Grid cell content for the tile that adds more photos: a square, clipped, colored surface that
 * shows addMoreLambda. Its click goes through PhotoListAddMoreClickLambda, so the analytics event
 * is logged before the select-more callback runs.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

internal class PhotoListAddMoreItemLambda(
    private val analytics: Analytics,
    private val onSelectMoreClick: () -> Unit,
) : @Composable LazyGridItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        item()
    }

    @Composable
    private fun item() {
        val paddingSmall = 1.dp
        val surfaceColor = LocalCosmoColorScheme.current.surface60
        // 1dp padding on every side plus a 1:1 aspect ratio keeps the tile square at whatever
        // width the grid cell gives it.
        val backgroundModifier = Modifier
            .padding(paddingSmall)
            .aspectRatio(1f)
            .clip(u.h_2.c(16.dp))

        // A new PhotoListAddMoreClickLambda is built for the click handler on each recomposition,
        // using the stored analytics and callback.
        Surface(
            onClick = PhotoListAddMoreClickLambda(analytics, onSelectMoreClick),
            modifier = backgroundModifier,
            color = surfaceColor,
        ) {
            addMoreLambda()
        }
    }
}
