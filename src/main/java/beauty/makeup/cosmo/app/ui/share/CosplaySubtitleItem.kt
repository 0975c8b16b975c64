/*
 * Shows the cosplay subtitle as plain 12 sp text under the cosplay title, styled the same as the
 * suggestions subtitle.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.data.share.DiscoverContent

@Composable
internal fun CosplaySubtitleItem(
    discoverContent: DiscoverContent
) {
    Text(
        text = discoverContent.discover.subtitle,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
}
