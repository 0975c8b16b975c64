package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Effect
import beauty.makeup.cosmo.app.utils.WidthSpacer

/**
 * One grid row of two equal-width cosplay modules separated by 8dp. pair must not be empty,
 * because first() and last() throw NoSuchElementException on an empty list.
 */
class CosplayPairItem(
    private val discoverContent: DiscoverContent,
    private val pair: List<Effect>,
    private val onCosplayEffectClick: (Effect) -> Unit
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both cells get the same cosplayTitle, so only the effect differs between them.
            CosplayModule(
                title = discoverContent.discover.cosplayTitle,
                effect = pair.first(),
                modifier = Modifier.weight(1f),
                onCosplayEffectClick = onCosplayEffectClick
            )
            WidthSpacer(8.dp)
            CosplayModule(
                title = discoverContent.discover.cosplayTitle,
                effect = pair.last(),
                modifier = Modifier.weight(1f),
                onCosplayEffectClick = onCosplayEffectClick
            )
        }
    }
}
