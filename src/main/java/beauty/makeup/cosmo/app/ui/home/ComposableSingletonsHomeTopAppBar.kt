/*
 * Holds the fixed pieces of the home header as top-level composable values: the app name as a
 * centered 16sp medium-weight title, plus camera, history and settings icons. Each piece reads
 * LocalCosmoColorScheme when composed and uses onBackground, whereas the floating button content
 * uses onSurface.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * The color scheme is read at composition time, so a theme change recolors the title without
 * creating a new lambda.
 */
internal val titleContent: @Composable (() -> Unit) = {
    val colorScheme = LocalCosmoColorScheme.current
    Text(
        text = stringResource(R.string.app_name),
        color = colorScheme.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * With a null contentDescription, this icon supplies no accessibility text of its own.
 */
internal val cameraIcon: @Composable (() -> Unit) = {
    val colorScheme = LocalCosmoColorScheme.current
    Icon(
        painter = painterResource(R.drawable.ic_cam),
        contentDescription = null,
        tint = colorScheme.onBackground
    )
}

/**
 * This follows the same pattern as cameraIcon and differs only in the drawable.
 */
internal val historyIcon: @Composable (() -> Unit) = {
    val colorScheme = LocalCosmoColorScheme.current
    Icon(
        painter = painterResource(R.drawable.ic_home_history),
        contentDescription = null,
        tint = colorScheme.onBackground
    )
}

/**
 * This also differs from the other icons only in the drawable, and likewise gives no
 * contentDescription.
 */
internal val settingsIcon: @Composable (() -> Unit) = {
    val colorScheme = LocalCosmoColorScheme.current
    Icon(
        painter = painterResource(R.drawable.ic_settings),
        contentDescription = null,
        tint = colorScheme.onBackground
    )
}
