package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.lazy.LazyListScope
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Effect
import beauty.makeup.cosmo.app.data.share.Module

/**
 * Builds the bottom sheet's lazy list in a fixed order. The Cosmo suggestions (title, subtitle,
 * modules) appear only for ShareType.Cosmo, and the cosplay section follows for every share type.
 */
internal fun LazyListScope.shareBottomSheetItems(
    shareType: ShareType,
    discoverContent: DiscoverContent,
    onCosmoModuleClick: (Module) -> Unit,
    onCosplayEffectClick: (Effect) -> Unit
) {
    if (shareType == ShareType.Cosmo) {
        item { CosmoSuggestionsTitleItem(discoverContent = discoverContent) }
        item { CosmoSuggestionsSubtitleItem(discoverContent = discoverContent) }
        item {
            CosmoModulesItem(
                discoverContent = discoverContent,
                onCosmoModuleClick = onCosmoModuleClick
            )
        }
    }
    item { CosplayTitleItem(discoverContent = discoverContent) }
    item { CosplaySubtitleItem(discoverContent = discoverContent) }
    // Effects are laid out two per row
    discoverContent.discover.effects.chunked(2).forEach {
        // chunked(2) turns 5 effects into rows of 2, 2 and 1. With no effects there are no rows,
        // but the cosplay title and subtitle still show.
        val pair = it
        item {
            CosplayPairItem(
                discoverContent = discoverContent,
                pair = pair,
                onCosplayEffectClick = onCosplayEffectClick
            )
        }
    }
}
