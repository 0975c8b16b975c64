/*
 * Draws the heading of the suggestions section. The title is set in bold 17 sp with a 20 dp
 * sparkle image after it, both in one row padded 4 dp below.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.share.DiscoverContent
import beauty.makeup.cosmo.app.utils.WidthSpacer

@Composable
internal fun CosmoSuggestionsTitleItem(
    discoverContent: DiscoverContent
) {
    // Top alignment lines the image up with the top of the title text rather than with its
    // vertical centre.
    Row(
        modifier = Modifier.padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = discoverContent.suggestions.title,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        WidthSpacer(4.dp)
        // contentDescription is null, so accessibility services skip the sparkle and read only the
        // title text.
        Image(
            painter = painterResource(id = R.drawable.ic_sparkle_emoji),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}
