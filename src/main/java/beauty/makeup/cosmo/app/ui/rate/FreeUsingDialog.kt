/*
 * Shows a modal dialog that offers the hair filters: a hair icon with a lock badge over its
 * corner, a centred explanatory text and a full-width gradient button. Back press or a tap outside
 * calls onDismissRequest, while the button calls only goToHairFilters and leaves the dialog open.
 * Callers must stop composing this dialog themselves after either callback to hide it.
 */
package beauty.makeup.cosmo.app.ui.rate

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.components.PrimaryGradientLargeButton
import beauty.makeup.cosmo.app.ui.components.ResponsiveText

/**
 * goToHairFilters defaults to a no-op, so callers that pass only onDismissRequest get a button
 * that does nothing.
 */
@Composable
fun FreeUsingDialog(
    goToHairFilters: () -> Unit = {},
    onDismissRequest: () -> Unit
) {
    Dialog(onDismissRequest = { onDismissRequest() }) {
        // Modifier order matters here: the shadow and grey background are drawn first, and the
        // padding comes after them, so it insets the content inside the grey area instead of
        // adding a transparent margin around it.
        Column(
            modifier = Modifier
                .shadow(elevation = 8.dp, shape = RoundedCornerShape(24.dp))
                .background(
                    color = Color(0xFF303030),
                    shape = RectangleShape
                )
                .fillMaxWidth(1.0f)
                .padding(horizontal = 8.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Children of a Box are drawn in declaration order, so the badge declared second is
            // painted on top of the icon.
            Box(contentAlignment = Alignment.TopStart) {
                // The 84dp box with 8dp padding leaves a 68dp icon spanning 8dp to 76dp on each
                // axis.
                Image(
                    painter = painterResource(id = R.drawable.ic_super_menu_hair),
                    contentDescription = null,
                    modifier = Modifier
                        .size(84.dp)
                        .padding(8.dp)
                )

                // With 12dp padding and a 22dp size, the badge covers 12dp to 34dp from the
                // top-left, overlapping the icon's upper-left corner; clip before size crops it to
                // a circle.
                Image(
                    painter = painterResource(id = R.drawable.ic_locked_menu_badge),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .clip(CircleShape)
                        .size(22.dp)
                        .align(Alignment.TopStart),
                    contentScale = ContentScale.Crop
                )
            }

            // No colour is given, so the text uses the colour inherited from the surrounding
            // theme.
            Text(
                text = stringResource(id = R.string.free_using_text_for_group2),
                modifier = Modifier.padding(16.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )

            // Padding after fillMaxWidth insets the button 16dp on each side within the full
            // column width.
            PrimaryGradientLargeButton(
                onClick = goToHairFilters,
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(16.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                ResponsiveText(
                    text = stringResource(id = R.string.free_using_title_for_group2),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}
