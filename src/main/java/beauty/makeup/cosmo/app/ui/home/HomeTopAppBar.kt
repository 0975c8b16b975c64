/*
 * Draws the home screen's centred top app bar, titled "Cosmo", with a camera button on the left
 * and history and settings buttons on the right. Each button only passes its click to the matching
 * callback, so the caller decides what each one does. Colours come from the app's Cosmo colour
 * scheme instead of Material's default bar colours.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarDefaults are marked
 * experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopAppBar(
    onCamClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onSettingsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both colours are read from the composition local, so the bar follows whichever scheme the
    // surrounding theme provides: surface36 fills the bar and onBackground tints the title.
    val topAppBarColors = TopAppBarDefaults.centerAlignedTopAppBarColors(
        containerColor = LocalCosmoColorScheme.current.surface36,
        titleContentColor = LocalCosmoColorScheme.current.onBackground
    )

    // The caller's modifier is applied to the whole bar, not to any of its buttons.
    CenterAlignedTopAppBar(
        title = { Text("Cosmo") },
        modifier = modifier,
        colors = topAppBarColors,
        navigationIcon = {
            IconButton(
                onClick = onCamClick
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.photo_camera),
                    contentDescription = "Camera Shortcut",
                    modifier = Modifier.size(24.dp)
                )
            }
        },
        actions = {
            IconButton(
                onClick = onHistoryClick
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.clock_arrow_down),
                    contentDescription = "Recent",
                    modifier = Modifier.size(24.dp)
                )
            }
            IconButton(
                onClick = onSettingsClick
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.round_settings),
                    contentDescription = "Settings",
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    )
}
