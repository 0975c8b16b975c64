package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.WidthSpacer

/**
 * Held as a composable lambda rather than a function, so it can be passed directly wherever slot
 * content is expected.
 */
val editModuleContent = @Composable {
    // Icon and label both use onSurface over the surface background, keeping their contrast
    // consistent with the theme.
    Row(
        modifier = Modifier
            .background(color = LocalCosmoColorScheme.current.surface, shape = RectangleShape)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null description keeps the icon out of accessibility services, leaving the label text
        // beside it to name the action.
        Icon(
            painter = painterResource(R.drawable.ic_fab_edit),
            contentDescription = null,
            tint = LocalCosmoColorScheme.current.onSurface
        )
        WidthSpacer(8f)
        Text(
            text = stringResource(R.string.home_button_start_title),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
