/*
 * Composable function object that stores every argument of CollectionCard, including the prepared
 * title, image-count and remaining-time strings, and renders the card with them when invoked.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

internal class CollectionCardContent(
    private val isNotifPermGranted: Boolean,
    private val collection: CosplayResult,
    private val title: String,
    private val imageCountText: String,
    private val remainingTimeText: String,
    private val onItemClick: () -> Unit,
    private val onNotifyClick: () -> Unit,
    private val onMoreClick: (CosplayResult) -> Unit,
    private val modifier: Modifier,
): @Composable () -> Unit  {
    @Composable
    override fun invoke() {
        // Every value passes through unchanged, so text formatting and the permission check have
        // to be done by whoever builds this object.
        CollectionCard(
            isNotifPermGranted = isNotifPermGranted,
            collection = collection,
            title = title,
            imageCountText = imageCountText,
            remainingTimeText = remainingTimeText,
            onItemClick = onItemClick,
            onNotifyClick = onNotifyClick,
            onMoreClick = onMoreClick,
            modifier = modifier
        )
    }

}
