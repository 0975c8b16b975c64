/*
 * Renders one row of the cosplay grid from a chunk of at most two effects. Each effect becomes an
 * equally weighted CosplayModule whose clicks go back through onCosplayEffectClick.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Effect
import beauty.makeup.cosmo.app.utils.WidthSpacer

/**
 * Expects a non-empty pair, because first() throws on an empty list; chunked(2) never produces an
 * empty chunk.
 */
@Composable
internal fun CosplayPairItem(
    discoverContent: DiscoverContent,
    pair: List<Effect>,
    onCosplayEffectClick: (Effect) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both cells get the same base URL, so only the effect differs between them.
        CosplayModule(
            name = discoverContent.discover.baseUrl,
            item = pair.first(),
            modifier = Modifier.weight(1f),
            onClick = onCosplayEffectClick
        )
        WidthSpacer(8.dp)
        if (pair.size > 1) {
            CosplayModule(
                name = discoverContent.discover.baseUrl,
                item = pair.last(),
                modifier = Modifier.weight(1f),
                onClick = onCosplayEffectClick
            )
        } else {
            // The weighted spacer takes the missing second cell's place, so a lone effect keeps
            // half the width and lines up with the cells above.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
