/*
 * Shows the cosplay section title in bold 17 sp with 4 dp below it. This section appears for every
 * share type, while suggestions show only for ShareType.Cosmo.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.data.share.DiscoverContent

@Composable
internal fun CosplayTitleItem(
    discoverContent: DiscoverContent
) {
    Text(
        text = discoverContent.discover.title,
        modifier = Modifier.padding(bottom = 4.dp),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold
    )
}
