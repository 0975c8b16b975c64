/*
 * Draws the settings screen's 56dp top bar. A close button pinned to the start edge forwards taps
 * to the caller's dismiss callback. The localized title is centered across the full width.
 */
package beauty.makeup.cosmo.app.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R

@Composable
internal fun SettingsAppBar(
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .height(56.dp)
) {

    // Aligned to CenterStart inside the Box, so the button and the title share one row and overlap
    // rather than being laid out side by side.
    IconButton(
        onClick = onDismissClick,
        modifier = Modifier.align(Alignment.CenterStart),
        content = appBarCloseIconLambda
    )

    Text(
        text = stringResource(R.string.settings_title),
        fontSize = 16.sp,
        modifier = Modifier.align(Alignment.Center),
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
