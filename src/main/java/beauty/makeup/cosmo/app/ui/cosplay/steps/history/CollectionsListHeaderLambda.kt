package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.data.edit.SeModule

/** Header item of the collections list. */
internal fun collectionsListHeader(
    onRecommendationClick: (SeModule) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    EnhanceToolCard(onRecommendationClick = onRecommendationClick)
}
