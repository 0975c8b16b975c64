/*
 * Builds the body of a history collection card as a ColumnScope lambda, which CollectionCard hands
 * to CosmoCard as its content. The top row shows the title, an optional count line and a round
 * "more" button that passes the collection back to the caller. Below it sits a row of four photo
 * slots that share the width equally. While the result is not ready, the card also shows an
 * optional remaining-time line and a notify section. Readiness is read from isReady on the wrapped
 * result, so all three sections switch together when it changes.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.cosplay.history.CosplayResult
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.utils.HeightSpacer

import cosplay.ai.talnerix.common.data.model.result.getAllImageUrls
import cosplay.ai.talnerix.common.data.model.result.isReady

/** Content of a collection card: title row, four photo slots and the progress / notify section. */
internal fun collectionCardContent(
    collection: CosplayResult,
    remainingTimeText: String?,
    isNotifPermGranted: Boolean,
    onNotifyClick: () -> Unit,
    title: String,
    imageCountText: String?,
    onMoreClick: (CosplayResult) -> Unit
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp).fillMaxWidth()) {

        // SpaceBetween pushes the text column to the start and the more button to the far end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                ResponsiveText(
                    text = title,
                    style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
                    color = LocalCosmoColorScheme.current.onSurface
                )
                // When the count text is null, its line is left out and the title stands alone.
                if (imageCountText != null) {
                    Text(text = imageCountText,
                        color = LocalCosmoColorScheme.current.onSurface,
                        fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }
            // The click hands back the whole collection, so one shared callback can tell which
            // card's menu was opened.
            Surface(
                onClick = {
                    onMoreClick(collection)
                },
                shape = CircleShape
            ) {
                // Color.Unspecified keeps the drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(R.drawable.ic_more_vert_black),
                    contentDescription = "More",
                    tint = Color.Unspecified,
                    modifier = Modifier.size(12.dp)
                )
            }
        }


        HeightSpacer(space = 16.dp)


        // Each slot has weight 1f, so the four slots split whatever width remains after the three
        // 8.dp gaps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 4 image slots
            val imageTactics = collection.cosplayResult.resultUiData?.getAllImageUrls()

            val isNotReady = !collection.cosplayResult.isReady()

            // When ready, slot index 0 to 3 looks up its URL; if there is no URL list at all, each
            // PhotoBox gets a null URL.
            if (!isNotReady) {

                repeat(4) {
                    PhotoBox(
                        imageUrl = imageTactics?.get(it),
                        modifier = Modifier.weight(1f))
                }
            } else {
                // When not ready, four placeholders keep the same layout as the finished card.
                repeat(4){
                    EmptyPhotoBox(modifier = Modifier.weight(1f))
                }
            }
        }


        // The list item passes null time text once the result has content, so the progress line
        // can disappear even before isReady turns true.
        if (!collection.cosplayResult.isReady() && remainingTimeText!=null) {

        HeightSpacer(space = 16.dp)
            // Progress
            Text(
                text = remainingTimeText,
                fontSize = 12.sp, fontWeight = FontWeight.Medium,
                color = LocalCosmoColorScheme.current.onSurface70)
        }



        if (!collection.cosplayResult.isReady()) {

            HeightSpacer(space = 16.dp)

            // Without permission, the button forwards to onNotifyClick; with permission,
            // LetYouKnowButton is shown and takes no callback.
            if (isNotifPermGranted == false) {
                // notify
               NotifyMeButton(
                   onClick = onNotifyClick
               )
            } else {
               LetYouKnowButton()
            }
        }
    }
}
