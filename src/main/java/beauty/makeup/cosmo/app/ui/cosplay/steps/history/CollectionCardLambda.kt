/*
 * Wraps one history collection in a clickable CosmoCard whose body comes from
 * collectionCardContent. A tap on the card goes to onItemClick, while the notify and more
 * callbacks are passed into the content.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.theme.components.CosmoCard

@Composable
/** Card for one history collection item. */
fun CollectionCard(
    isNotifPermGranted: Boolean,
    collection: CosplayResult,
    title: String,
    imageCountText: String?,
    remainingTimeText: String?,
    onItemClick: () -> Unit,
    onNotifyClick: () -> Unit,
    onMoreClick: (CosplayResult) -> Unit,
    modifier: Modifier = Modifier
) {
    // The arguments are positional, so their order must match collectionCardContent's parameter
    // list.
    CosmoCard(
        onClick = onItemClick,
        modifier = modifier,
        content = collectionCardContent(
            collection,
            remainingTimeText,
            isNotifPermGranted,
            onNotifyClick,
            title,
            imageCountText,
            onMoreClick
        )
    )
}
