/*
 * Turns one history result into a lazy list item. It derives a title, a photo-count string and an
 * optional remaining-time string, then renders CollectionCard. The open and notify clicks are
 * built by collectionOpenClick and collectionNotifyClick, and the more click is passed through
 * unchanged.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult

import results.ResultItem

import kotlin.math.abs

/** List item showing one collection of the history. */
internal fun collectionsListItem(
    result: CosplayResult,
    context: Context,
    isNotifPermGranted: Boolean,
    onMoreClick: (ResultItem) -> Unit,
    onItemClick: (String) -> Unit,
    onNotifyClick: (ResultItem) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    val collectionTitle = result.name

    // Without an explicit count, AI avatar collections have 100 photos and all others 40
    val uploadArgument = result.cosplayResult.uploadArgument
    val imageCount = uploadArgument.galbeRioCollection?.output_image_count
        ?: if (uploadArgument.route != "wellaRia" && uploadArgument.collection_id == "ai_avatar") 100 else 40
    val imageText = context.getString(R.string.aicreation_history_photo_count_message, imageCount)

    // No remaining time once the result has content; otherwise minutes left of the expected process time
    val entity = result.cosplayResult
    val timeText = if (entity.resultUiData?.content != null) {
        // A null value hides the progress line in the card.
        null
    } else {
        // Without an explicit process time, 25 minutes is expected.
        val processTime = entity.uploadArgument.galbeRioCollection?.process_time ?: 25
        // Integer division floors to whole minutes. A missing startTime counts from epoch zero, so
        // the elapsed time exceeds any process time.
        val elapsedMinutes = abs(System.currentTimeMillis() - (entity.startTime ?: 0L)) / 60000
        val processMinutes = processTime.toLong()
        // With a 25 minute process started 10 minutes ago, 15 minutes remain; after 30 minutes, 25
        // <= 30, so the generic processing text shows instead.
        if (processMinutes <= elapsedMinutes) {
            context.getString(R.string.aicreation_history_process_text)
        } else {
            context.getString(R.string.aicreation_history_duration_text, (processMinutes - elapsedMinutes).toInt())
        }
    }

    CollectionCard(
        isNotifPermGranted = isNotifPermGranted,
        collection = result,
        title = collectionTitle,
        imageCountText = imageText,
        remainingTimeText = timeText,
        onItemClick = collectionOpenClick(result, onItemClick),
        onNotifyClick = collectionNotifyClick(onNotifyClick, result),
        onMoreClick = onMoreClick
    )
}
