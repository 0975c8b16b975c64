/*
 * Shows the suggestions subtitle as plain 12 sp text, the smaller line placed under the bold 17 sp
 * suggestions title.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.data.share.DiscoverContent

@Composable
internal fun CosmoSuggestionsSubtitleItem(
    discoverContent: DiscoverContent
) {
    Text(
        text = discoverContent.suggestions.subtitle,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
}
