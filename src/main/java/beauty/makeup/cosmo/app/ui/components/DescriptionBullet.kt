/*
 * Renders one bullet line: a tick drawable with 8 dp side padding, then the text in 13 sp normal
 * weight using the theme's onSurface color, centered vertically in a row padded 2 dp on every
 * side.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R

@Composable
fun DescriptionBullet(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description marks the icon as decorative, so accessibility services
        // announce only the text.
        Image(
            painterResource(id = R.drawable.ic_bullet_tick),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 8.dp)
        )

        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
