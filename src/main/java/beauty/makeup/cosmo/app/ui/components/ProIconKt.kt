/*
 * Builds a small clickable "PRO" badge: a row with a diamond icon and a bold label, both tinted
 * white100, on a gradient in the theme's tertiaryContainer colour with 6 dp rounded corners.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.gradientBackground

@Composable
internal fun ProButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = LocalCosmoColorScheme.current
    // The vertical padding comes before clickable and the gradient, so the 2 dp above and below
    // stays outside both the tap target and the badge background.
    Row(
        modifier = modifier
            .padding(vertical = 2.dp)
            .clickable { onClick() }
            .gradientBackground(
                colors.tertiaryContainer,
                RoundedCornerShape(6.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so the "PRO" text next to the icon is what screen readers
        // announce for the badge.
        Icon(
            painter = painterResource(id = R.drawable.ic_diamond_pro),
            contentDescription = null,
            modifier = Modifier.padding(2.dp),
            tint = colors.white100
        )
        Text(
            text = "PRO",
            color = colors.white100,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // The trailing spacer keeps the label from touching the gradient's right edge; the icon's
        // own 2 dp padding does this on the left.
        WidthSpacer(4f)
    }
}
