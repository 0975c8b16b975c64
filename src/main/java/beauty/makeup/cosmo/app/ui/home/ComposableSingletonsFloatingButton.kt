/*
 * Builds one reusable composable lambda that draws a single centered row: an edit icon, an 8dp gap
 * and a 14sp medium-weight label, with the text and icon tinted onSurface over a surface
 * background. Both colors come from LocalCosmoColorScheme.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * Because this is a top-level value, every caller shares one lambda instance. The background is
 * applied before the padding, so the surface color also fills the 24dp by 12dp padded area around
 * the icon and label.
 */
internal val floatingButtonContent: @Composable (() -> Unit) = {
    val colorScheme = LocalCosmoColorScheme.current
    Row(
        modifier = Modifier
            .background(colorScheme.surface)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The contentDescription is null, so accessibility services get no text for the icon and
        // only the label next to it is announced.
        Icon(
            painter = painterResource(R.drawable.ic_fab_edit),
            contentDescription = null,
            tint = colorScheme.onSurface
        )
        // This is a fixed 8dp gap. size sets both dimensions, but inside a Row only the width
        // separates the icon from the text.
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(R.string.home_button_start_title),
            color = colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
