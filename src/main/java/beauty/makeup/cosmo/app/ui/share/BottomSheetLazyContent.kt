package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.lazy.LazyListScope
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.data.share.Effect
import beauty.makeup.cosmo.app.data.share.Module

/**
 * Builds the bottom sheet's lazy list in a fixed order. The Cosmo suggestions (title, subtitle,
 * modules) appear only for ShareType.Cosmo, and the cosplay section follows for every share type.
 */
class BottomSheetLazyContent(
    private val shareType: ShareType,
    private val discoverContent: DiscoverContent,
    private val onCosmoModuleClick: (Module) -> Unit,
    private val onCosplayEffectClick: (Effect) -> Unit
) : LazyListScope.() -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        if (shareType == ShareType.Cosmo) {
            item(content = CosmoSuggestionsTitleItem(discoverContent = discoverContent))
            item(content = CosmoSuggestionsSubtitleItem(discoverContent = discoverContent))
            item(
                content = CosmoModulesItem(
                    discoverContent = discoverContent,
                    onCosmoModuleClick = onCosmoModuleClick
                )
            )
        }
        item(content = CosplayTitleItem(discoverContent = discoverContent))
        item(content = CosplaySubtitleItem(discoverContent = discoverContent))
        // Effects are laid out two per row
        discoverContent.discover.effectGroups.chunked(2).forEach {
            // chunked(2) turns 5 groups into rows of 2, 2 and 1. With no groups there are no rows,
            // but the cosplay title and subtitle still show.
            val pair = it
            item(
                content = CosplayPairItem(
                    discoverContent = discoverContent,
                    pair = pair,
                    onCosplayEffectClick = onCosplayEffectClick
                )
            )
        }
    }
}
